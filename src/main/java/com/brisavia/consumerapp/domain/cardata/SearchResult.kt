/*
 * Wraps a ResultListWrapper as the result list of a search.
 */
package com.brisavia.consumerapp.domain.cardata

data class SearchResult(val resultList: ResultListWrapper)
