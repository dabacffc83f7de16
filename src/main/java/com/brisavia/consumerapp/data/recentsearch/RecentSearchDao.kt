/*
 * Storage contract for RecentSearchEntity: read all as a Single, insert one, and delete by a
 * lastUpdate cutoff.
 */
package com.brisavia.consumerapp.data.recentsearch

import io.reactivex.Single

interface RecentSearchDao {
    fun getRecentSearches(): Single<List<RecentSearchEntity>>

    fun insertRecentSearch(recentSearch: RecentSearchEntity)

    fun deleteOlderThan(lastUpdate: Long)
}
