/*
 * Cars to show plus the list position to restore.
 */
package com.brisavia.consumerapp.classifieds.carlist

import com.brisavia.consumerapp.domain.cardata.SearchResultBase

data class SearchResultListModel(
    val carList: List<SearchResultBase>,
    val lastVisibleCarPosition: Int
)
