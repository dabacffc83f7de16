/*
 * Models the filter screen's states as a closed set, so a when over FilterUiState can cover every
 * case without an else branch. Idle carries no data, and the states that hold a filterList replace
 * the whole list, while FilterSelected carries just one changed filter and its new value as text.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter

import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.list.SearchFilterItem

sealed class FilterUiState {
    object Idle : FilterUiState()

    data class InitUi(
        val filterList: List<SearchFilterItem>,
        val showRecentSearches: Boolean,
        val showClearAll: Boolean,
        val showSearchButtonLoading: Boolean,
    ) : FilterUiState()

    data class FilterSelected(
        val updatedFilter: FilterType,
        val updatedValue: String,
        val showClearAll: Boolean,
        val showSearchButtonLoading: Boolean,
    ) : FilterUiState()

    data class ClearedFilters(
        val filterList: List<SearchFilterItem>,
        val showClearAll: Boolean,
        val showSearchButtonLoading: Boolean,
    ) : FilterUiState()

    /**
     * Carries the refreshed list, flagged by isFilterListUpdated, along with whether the model
     * filter becomes usable and the model filter's new label.
     */
    data class MakeFilterSelected(
        val filterList: List<SearchFilterItem>,
        val isFilterListUpdated: Boolean,
        val updatedFilter: FilterType,
        val updatedValue: String,
        val showClearAll: Boolean,
        val showSearchButtonLoading: Boolean,
        val shouldEnableModelFilter: Boolean,
        val updatedModelFilterLabel: String,
    ) : FilterUiState()

    data class SearchedFilterCount(
        val showSearchButtonLoading: Boolean,
        val searchButtonLabel: String,
        val enableSearchButton: Boolean,
    ) : FilterUiState()

    data class SearchingFilterCount(
        val showSearchButtonLoading: Boolean = false,
    ) : FilterUiState()
}
