/*
 * Wraps the loaded recent searches as the Success state's screen data.
 */
package com.brisavia.consumerapp.ui.classifieds.recentSearches

import com.brisavia.consumerapp.domain.classifieds.search.RecentSearch

data class RecentSearchesUiModel(val recentSearches: List<RecentSearch>)
