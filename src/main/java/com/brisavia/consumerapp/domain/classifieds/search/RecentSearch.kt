/*
 * Pairs a search filter configuration with an updated value held as a Long.
 */
package com.brisavia.consumerapp.domain.classifieds.search

data class RecentSearch(

    val searchFilterConfig: SearchFilterConfig,

    val updated: Long
)
