/*
 * Passes recent-search reads and writes straight through to RecentSearchesLocalDataSource, with no
 * caching or mapping of its own.
 */
package com.brisavia.consumerapp.data.dagger.network

import com.brisavia.consumerapp.data.database.requestform.RequestFormUserInfoData

class RecentSearchesRepository constructor(
    private val recentSearchesDataSource: RecentSearchesLocalDataSource
) {
    fun getRecentSearches() = recentSearchesDataSource.getRecentSearches()

    fun saveRecentSearch(recentSearch: RequestFormUserInfoData) {
        recentSearchesDataSource.saveRecentSearch(recentSearch)
    }
}
