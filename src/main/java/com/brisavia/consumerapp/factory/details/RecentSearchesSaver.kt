package com.brisavia.consumerapp.factory.details

import android.os.Handler
import com.brisavia.consumerapp.data.recentsearch.RecentSearchBase
import com.brisavia.consumerapp.data.recentsearch.RecentSearchDto
import com.brisavia.consumerapp.data.recentsearch.RecentSearchEntity
import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchType
import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchesRepository
import com.brisavia.consumerapp.domain.classifieds.search.GearType
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType
import com.brisavia.consumerapp.domain.classifieds.search.RecentSearch
import com.brisavia.consumerapp.domain.classifieds.search.isEmpty
import com.brisavia.consumerapp.util.JsonSerializer
import com.brisavia.consumerapp.util.config.ConfigurationProvider
import com.brisavia.consumerapp.util.navigation.CarLeadNavigation
import com.brisavia.consumerapp.util.navigation.NavigationManager
import kotlin.comparisons.compareValues

class RecentSearchesSaver(
    private val handler: Handler,
    private val navigator: NavigationManager,
    private val recentSearchesRepository: RecentSearchesRepository,
    private val gsonWriter: JsonSerializer,
    private val configurationProvider: ConfigurationProvider
) {

    /**
     * Saves current search into local storage.
     *
     * If it is a new search and the amount of existing recent searches reaches the configured limit,
     * the oldest ones are removed. Otherwise the matching saved search is removed before saving.
     *
     * @param recentSearch Current search
     * @param savedListOfSearch List of already saved searches
     */
    fun saveRecentSearch(
        recentSearch: RecentSearch,
        savedListOfSearch: List<RecentSearch>
    ) {
        val currentListSize = savedListOfSearch.size
        val recentSearchesLimit = configurationProvider.getConfig().maxSavedRecentSearches

        // Matching ignores the order of transmissionList and providers.
        val existingSearch = findMatchingSearch(savedListOfSearch, recentSearch)

        if (null == existingSearch) { // new search
            // Assumes savedListOfSearch is newest first, so takeLast drops the oldest. Deleting
            // size - limit + 1 leaves room for the new entry: with 12 saved and a limit of 10, 3
            // are removed and the list ends at 10.
            if (currentListSize >= recentSearchesLimit) {
                // remove all items after the oldest one that we want to save
                savedListOfSearch.takeLast(currentListSize - recentSearchesLimit + 1)
                    .forEach { recentSearchesRepository.deleteRecentSearch(it.updated) }
            }
        } else { // existing
            // Entries are deleted by their updated value. The replacement is saved below with the
            // new search's timestamp, so it moves to the top.
            recentSearchesRepository
                .deleteRecentSearch(existingSearch.updated) // delete the old one
        }

        // The global entry always keeps its providers.
        recentSearchesRepository.saveRecentSearch(
            recentSearch.toSavedEntity(gsonWriter, type = RecentSearchType.GlobalSearchType)
        )

        // removing providers if any exists
        val recentMerchantSearch: RecentSearch =
            recentSearch.copy(searchFilterConfig = recentSearch.searchFilterConfig.copy(providers = emptyList()))
        // The merchant copy has providers stripped and is saved only if the remaining filters are
        // not empty.
        if (!recentMerchantSearch.searchFilterConfig.isEmpty()) {
            recentSearchesRepository.saveRecentSearch(
                recentMerchantSearch.toSavedEntity(gsonWriter, type = RecentSearchType.MerchantSearchType)
            )
        }

        // Navigation is posted instead of called directly, so it runs on the handler's looper
        // after this method returns.
        handler.post { navigateBack() }
    }


    private fun navigateBack() {
        navigator.dispatch(CarLeadNavigation.ToCarLeadOverview)
    }

    ///////
    /////  Extensions
    ////

    private fun RecentSearch.toSavedEntity(
        p: JsonSerializer,
        type: RecentSearchType
    ): RecentSearchBase =
        when (type) {
            // The id is the hashCode of the unsorted config, so the same filters in another list
            // order get a different id.
            RecentSearchType.GlobalSearchType -> RecentSearchEntity(
                searchFilterConfig.hashCode(),
                recentSearch = p.toJson(searchFilterConfig) ?: "", lastUpdate = updated
            )
            RecentSearchType.MerchantSearchType -> RecentSearchDto(
                searchFilterConfig.hashCode(),
                recentSearch = p.toJson(searchFilterConfig) ?: "",
                lastUpdate = updated
            )
        }

    /**
     * Returns the first of the current recent searches that matches with the one we receive as input
     * @param searchList List of recent searches that was previously loaded in this module
     * @param currentSearch Current search
     */
    private fun findMatchingSearch(
        searchList: List<RecentSearch>,
        currentSearch: RecentSearch
    ): RecentSearch? {
        // set order for gear type in currentSearch item
        val sortedSearch = currentSearch.searchFilterConfig
            .copy(transmissionList = currentSearch.searchFilterConfig.transmissionList.sortedWith(
                SortedGearTypeComparator()
            ),
                providers = currentSearch.searchFilterConfig.providers.sortedWith(SortedProviderTypeComparator())
            )
        // Both sides are sorted by the same keys before comparing with ==, so list order never
        // affects matching.
        return searchList
            .firstOrNull { search ->
                // set order for gear type in search from list
                val orderedGearTypeList =
                    search.searchFilterConfig.transmissionList.sortedWith(
                        GearTypeIdComparator()
                    )
                val orderedProviderList =
                    search.searchFilterConfig.providers.sortedWith(
                        ProviderTypeIdComparator()
                    )
                val orderedSearch =
                    search.searchFilterConfig.copy(
                        transmissionList = orderedGearTypeList,
                        providers = orderedProviderList
                    )
                orderedSearch == sortedSearch
            }
    }

    /**
     * Must order exactly like GearTypeIdComparator. If the two differ, equal searches stop
     * matching.
     */
    private class SortedGearTypeComparator : Comparator<GearType> {
        override fun compare(a: GearType, b: GearType) = compareValues(a.id, b.id)
    }

    private class GearTypeIdComparator : Comparator<GearType> {
        override fun compare(a: GearType, b: GearType) = compareValues(a.id, b.id)
    }

    /**
     * Must order exactly like ProviderTypeIdComparator, for the same reason.
     */
    private class SortedProviderTypeComparator : Comparator<ProviderType> {
        override fun compare(a: ProviderType, b: ProviderType) = compareValues(a.localId, b.localId)
    }

    private class ProviderTypeIdComparator : Comparator<ProviderType> {
        override fun compare(a: ProviderType, b: ProviderType) = compareValues(a.localId, b.localId)
    }
}
