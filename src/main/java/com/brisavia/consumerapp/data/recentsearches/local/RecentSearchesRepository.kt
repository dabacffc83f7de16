/*
 * Passes every call straight to RecentSearchesDataSource with no caching of its own. Callers get
 * the load Single unchanged and choose its scheduling. They also receive save errors, such as
 * IllegalArgumentException for unsupported types, directly.
 */
package com.brisavia.consumerapp.data.recentsearches.local

import com.brisavia.consumerapp.data.recentsearch.RecentSearchBase as RecentSearchData
import io.reactivex.Single

class RecentSearchesRepository(private val recentSearchesDataSource: RecentSearchesDataSource) {

    fun loadRecentSearches(recentSearchesType: RecentSearchType): Single<List<RecentSearchData>> {
        return recentSearchesDataSource.loadRecentSearches(recentSearchesType)
    }

    fun saveRecentSearch(recentSearch: RecentSearchData) = recentSearchesDataSource.saveRecentSearch(recentSearch)

    fun deleteRecentSearch(timestamp: Long) = recentSearchesDataSource.deleteRecentSearch(timestamp)
}
