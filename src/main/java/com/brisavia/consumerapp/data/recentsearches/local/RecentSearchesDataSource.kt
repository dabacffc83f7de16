/*
 * Keeps recent searches in two stores taken lazily from the inherited appDatabase, one for global
 * and one for merchant searches. The RecentSearchType picks the store for reads, and the item's
 * runtime class picks it for writes. Deletion applies one timestamp to both stores.
 */
package com.brisavia.consumerapp.data.recentsearches.local

import com.brisavia.consumerapp.data.base.local.LocalDataSource
import com.brisavia.consumerapp.data.recentsearch.RecentSearchBase as RecentSearchData
import com.brisavia.consumerapp.data.recentsearch.RecentSearchDao as GlobalRecentSearchesDao
import com.brisavia.consumerapp.data.recentsearch.RecentSearchStore as MerchantRecentSearchesDao
import com.brisavia.consumerapp.data.recentsearch.RecentSearchDto
import com.brisavia.consumerapp.data.recentsearch.RecentSearchEntity
import io.reactivex.Single

class RecentSearchesDataSource : LocalDataSource() {

    private val globalRecentSearchesDao: GlobalRecentSearchesDao by lazy {
        appDatabase.recentSearchDao()
    }

    private val merchantRecentSearchesDao: MerchantRecentSearchesDao by lazy {
        appDatabase.recentSearchStore()
    }

    fun loadRecentSearches(recentSearchesType: RecentSearchType): Single<List<RecentSearchData>> {
        return when (recentSearchesType) {
            is RecentSearchType.GlobalSearchType -> {
                // The cast only widens the element type so both branches return the same Single
                // type. Generics are erased, so no element is checked at runtime.
                globalRecentSearchesDao
                    .getRecentSearches()
                    .map { list -> list as List<RecentSearchData> }
            }
            is RecentSearchType.MerchantSearchType -> {
                merchantRecentSearchesDao
                    .getRecentSearches()
                    .map { list -> list as List<RecentSearchData> }
            }
        }
    }

    fun saveRecentSearch(recentSearch: RecentSearchData) {
        // RecentSearchEntity items go to the global store and RecentSearchDto items to the
        // merchant store. Any other subtype throws IllegalArgumentException.
        when (recentSearch) {
            is RecentSearchEntity -> globalRecentSearchesDao.insertRecentSearch(recentSearch)
            is RecentSearchDto -> merchantRecentSearchesDao.insertRecentSearch(recentSearch)
            else -> throw IllegalArgumentException("Unsupported type of recent search data model!")
        }
    }

    /**
     * Applies the same cut-off to both stores, whatever kind of search was saved.
     */
    fun deleteRecentSearch(timestamp: Long) {
        globalRecentSearchesDao.deleteOlderThan(timestamp)
        merchantRecentSearchesDao.deleteOlderThan(timestamp)
    }
}
