/*
 * Success carries the loaded recent searches; Failure is a data-less singleton outcome.
 */
package com.brisavia.consumerapp.ui.classifieds.recentSearches

sealed class RecentSearchesState {

    data class Success(val recentSearchesModel: RecentSearchesUiModel) : RecentSearchesState()

    object Failure : RecentSearchesState()
}
