/*
 * Reads stored recent searches of one type and turns them into RecentSearch objects, newest first.
 * getRecentSearches sorts the entities by lastUpdate, drops those with empty serialized text, and
 * parses each remaining JSON string into a SearchFilterConfig paired with its timestamp.
 * hasRecentSearches only checks whether the stored list is non-empty. Each call queries the
 * repository on its own, and the two share no state.
 */
package com.brisavia.consumerapp.factory.details

import com.brisavia.consumerapp.data.recentsearch.RecentSearchBase
import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchType
import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchesRepository
import com.brisavia.consumerapp.domain.classifieds.search.RecentSearch
import com.brisavia.consumerapp.domain.classifieds.search.SearchFilterConfig
import com.brisavia.consumerapp.util.JsonParser
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import kotlin.comparisons.compareValues

class RecentSearchesLoader(
    private val recentSearchesRepository: RecentSearchesRepository,
    private val jsonParserUtil: JsonParser

) {

    /**
     * Returns list of [RecentSearch], unwrapping their [SearchFilterConfig] from storage entities [RecentSearchBase]
     * @param searchType: Type of search for which the list is retrieved
     */
    fun getRecentSearches(searchType: RecentSearchType): Single<List<RecentSearch>> {
        // Sorting runs on the full list before flattening, so toList gathers items in newest-first
        // order; lastUpdate 5, 9, 7 comes out as 9, 7, 5.
        return recentSearchesRepository.loadRecentSearches(searchType)
            .flatMap { listOfRecentSearches ->
                Single.just(listOfRecentSearches.sortedWith(DateDescendingComparator()))
            }
            .flattenAsObservable { list -> list }
            .filter { recentSearch -> recentSearch.recentSearch.isNotEmpty() }
            .map { searchEntity ->
                val filterConfig =
                    jsonParserUtil.fromJson(searchEntity.recentSearch, object : TypeToken<SearchFilterConfig>() {})
                // Value of recentSearch should be serialized from GlobalSearch or MerchantSearch
                RecentSearch(filterConfig, searchEntity.lastUpdate)
            }
            .toList()
    }

    fun hasRecentSearches(searchType: RecentSearchType): Single<Boolean> {
        // Entities with empty serialized text still count here, so this can emit true while
        // getRecentSearches emits an empty list.
        return recentSearchesRepository.loadRecentSearches(searchType)
            .flatMap { currentList -> Single.just(currentList.isNotEmpty()) }
    }

    ///////
    ///// inner classes
    //////

    /**
     * Orders [RecentSearchBase] by last update, newest first.
     */
    private class DateDescendingComparator : Comparator<RecentSearchBase> {
        /**
         * Passing b before a reverses natural order: for updates 5 and 9 the result is positive,
         * so 9 sorts first.
         */
        override fun compare(a: RecentSearchBase, b: RecentSearchBase): Int =
            compareValues(b.lastUpdate, a.lastUpdate)
    }
}
