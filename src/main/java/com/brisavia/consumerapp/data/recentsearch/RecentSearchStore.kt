/*
 * The same three operations as RecentSearchDao, typed with RecentSearchDto in place of
 * RecentSearchEntity.
 */
package com.brisavia.consumerapp.data.recentsearch

import io.reactivex.Single

interface RecentSearchStore {
    fun getRecentSearches(): Single<List<RecentSearchDto>>
    fun insertRecentSearch(recentSearch: RecentSearchDto)
    fun deleteOlderThan(lastUpdate: Long)
}
