/*
 * Bundles a list of search result items with an overall total.
 */
package com.brisavia.consumerapp.domain.cardata

data class ResultListWrapper(
    val total: Int,
    val items: List<SearchResultItem>
)
