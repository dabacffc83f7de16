/*
 * Sealed root of search result entries, extended here by EmptySearchResult and SearchResultItem.
 */
package com.brisavia.consumerapp.domain.cardata

sealed class SearchResultBase
