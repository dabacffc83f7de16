/*
 * Pages through car search results and keeps the loaded cars and a selection cursor in memory.
 * Every search goes through searchCars. It asks the use case for ten results at an offset and adds
 * fuel and gear translations from the equipment cache. It then replaces carList (offset 0) or
 * extends it, and updates totalCount. loadCarListModel starts or continues a search, first saving
 * a fresh filtered search as recent. selectNext and selectPrevious move the cursor, and selectNext
 * fetches the next page once the cursor passes the loaded cars. carDetailArgs decides both the
 * search type and the query.
 */
package com.brisavia.consumerapp.classifieds.carlist

import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchType
import com.brisavia.consumerapp.domain.cardata.CarAdFuelTypeData
import com.brisavia.consumerapp.domain.cardata.CarAdGearTypeData
import com.brisavia.consumerapp.domain.cardata.SearchResult
import com.brisavia.consumerapp.domain.cardata.SearchResultItem
import com.brisavia.consumerapp.domain.classifieds.search.AdSorting
import com.brisavia.consumerapp.domain.classifieds.search.RecentSearch
import com.brisavia.consumerapp.domain.classifieds.search.SearchFilterConfig
import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.brisavia.consumerapp.domain.classifieds.search.isEmpty
import com.brisavia.consumerapp.carequipment.CarEquipmentCache
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader
import com.brisavia.consumerapp.factory.details.RecentSearchesSaver
import com.brisavia.consumerapp.classifieds.search.ClassifiedsSearchUseCase
import com.brisavia.consumerapp.classifieds.search.KeywordSearchType
import com.brisavia.consumerapp.classifieds.search.ProviderSearchType
import com.brisavia.consumerapp.classifieds.search.SearchType
import com.brisavia.consumerapp.classifieds.search.SellerSearchType
import com.brisavia.consumerapp.ui.classifieds.cardetail.MerchantInformation
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Collections

/**
 * With carDetailArgs null, searches use ProviderSearchType and a null query; otherwise its seller
 * type picks the strategy and its sellerId is the query.
 */
class CarListPresenter(
    private val searchClassifiedsUseCase: ClassifiedsSearchUseCase,
    private val carEquipmentUseCase: CarEquipmentCache,
    private val getRecentSearchesUseCase: RecentSearchesLoader,
    private val saveRecentSearchUseCase: RecentSearchesSaver,
    val carDetailArgs: MerchantInformation? = null,
) {
    /**
     * Index into carList of the selected car; selectNext and selectPrevious move it without bounds
     * checks, so callers check hasNext and hasPrevious first.
     */
    var currentSelectedItem = 0
    /**
     * Follows currentSelectedItem after each move and is returned as the position when
     * loadCarListModel reuses the loaded list.
     */
    var lastSelectedItem = 0
    /**
     * Total number of matches reported by the latest search result, not the number loaded.
     */
    var totalCount = 0
        private set
    /**
     * Loaded cars in result order without duplicates; refilled on an offset-0 search and appended
     * to on later pages.
     */
    private val carList: MutableList<SearchResultItem> by lazy {
        Collections.synchronizedList(listOf<SearchResultItem>()).toMutableList()
    }
    private val carCount: Int
        get() = carList.size
    var sortingType: AdSorting = AdSorting.LatestSorting
    var searchFilterConfig: SearchFilterConfig = SearchFilterConfig()
        set(value) {
            field = value
        }

    /**
     * With fetchNext, currentItemPosition is the search offset and the returned position is always
     * 0; without it, no search runs and the loaded list comes back with lastSelectedItem. The
     * model wraps the live carList itself.
     */
    fun loadCarListModel(fetchNext: Boolean, currentItemPosition: Int): Single<SearchResultListModel> {
        return if (fetchNext) {
            saveRecentSearchIfNeeded(currentItemPosition)
                .andThen(
                    searchCars(currentItemPosition).map {
                        SearchResultListModel(carList, 0)
                    }
                )
        } else {
            currentList().map { currentList -> SearchResultListModel(currentList, lastSelectedItem) }
        }
    }

    /**
     * Example: with 10 cars loaded and totalCount 25, moving from index 9 to 10 passes the loaded
     * end, so the page at offset 10 is fetched first and currentCar runs only after it, inside
     * flatMap.
     */
    fun selectNext(): Single<SearchResultItem> {
        currentSelectedItem++
        lastSelectedItem = currentSelectedItem

        return if (hasMoreToFetch()) {
            fetchNextPage().flatMap { currentCar() }
        } else {
            currentCar()
        }
    }

    fun selectPrevious(): Single<SearchResultItem> {
        currentSelectedItem--
        lastSelectedItem = currentSelectedItem
        return currentCar()
    }

    /**
     * Returns the currently selected car
     *
     * @throws IndexOutOfBoundsException if currentSelectedItem is out of bounds
     */
    fun currentCar(): Single<SearchResultItem> {
        // Single.just takes its value at call time, so a bad index throws here, not as an error on
        // the Single.
        return Single.just(carList[currentSelectedItem])
    }

    fun hasPrevious() = currentSelectedItem > 0

    /**
     * Compares with totalCount, so it can be true for a car not yet loaded, which selectNext then
     * fetches.
     */
    fun hasNext() = currentSelectedItem < totalCount - 1

    fun hasMoreCars() = this.carCount < totalCount

    /**
     * Counts seven criteria, one each: make and model only when their id is set, lists only when
     * non-empty; sorting is not counted.
     */
    fun countActiveFilters(): Int {
        var modifiedFilters = 0
        if (searchFilterConfig.make?.id != null)
            modifiedFilters++
        if (searchFilterConfig.model?.id != null)
            modifiedFilters++
        if (searchFilterConfig.price != null)
            modifiedFilters++
        if (searchFilterConfig.mileage != null)
            modifiedFilters++
        if (searchFilterConfig.registrationYear != null)
            modifiedFilters++
        if (searchFilterConfig.transmissionList.isNotEmpty())
            modifiedFilters++
        if (searchFilterConfig.providers.isNotEmpty())
            modifiedFilters++

        return modifiedFilters
    }

    fun hasSellerFilter(): Boolean {
        return isDealerSeller() || isPrivateSeller()
    }

    fun isDealerSeller() : Boolean {
        return carDetailArgs != null
                && carDetailArgs.sellerType == SellerType.MerchantSellerType
    }

    fun isPrivateSeller() : Boolean{
        return carDetailArgs != null
                && carDetailArgs.sellerType == SellerType.BusinessSellerType
    }

    /**
     * Dealer (MerchantSellerType) maps to keyword search and private (BusinessSellerType) to
     * seller search; anything else uses provider search.
     */
    fun getSellerStrategy(): SearchType {
        return when {
            isDealerSeller() -> {
                KeywordSearchType
            }
            isPrivateSeller() -> {
                SellerSearchType
            }
            else -> ProviderSearchType
        }
    }

    /**
     * True only when the cursor is past the last loaded car and the server reports more matches.
     */
    private fun hasMoreToFetch(): Boolean = hasMoreCars() && currentSelectedItem >= carCount


    /**
     * Loads the next page of cars, starting after the cars already loaded
     *
     * @return Single emitting the search result of that page
     */
    private fun fetchNextPage(): Single<SearchResult> {
        return searchCars(carList.size)
    }

    private fun currentList(): Single<MutableList<SearchResultItem>> {
        return Single.just(carList)
    }

    /**
     * Language and country are fixed to "es", featured results are requested, and pages hold ten
     * items. carList and totalCount change only in doOnSuccess, after translations are applied, so
     * a failed search or lookup leaves them as they were.
     */
    private fun searchCars(offset: Int): Single<SearchResult> {
        return searchClassifiedsUseCase.searchClassifieds(
            offset,
            language = "es",
            country = "es",
            featured = true,
            pageSize = 10,
            sorting = sortingType,
            query = carDetailArgs?.sellerId,
            searchFilterConfig = searchFilterConfig,
            searchType = getSellerStrategy()
        )
            .flatMap { extendSearchResult(it) }
            .doOnSuccess {
                // Offset 0 is a fresh search, so earlier results are dropped instead of appended
                // to.
                if (offset == 0) carList.clear()
                applySearchResult(it)
            }
    }


    private fun saveRecentSearchIfNeeded(offset: Int): Completable {
        // Only the first page of a search with at least one filter is recorded; anything else
        // completes at once.
        return if (offset == 0 && !searchFilterConfig.isEmpty()) {
            getRecentSearchesUseCase.getRecentSearches(RecentSearchType.GlobalSearchType)
                .map {
                    // The saver is called inside map with the recent global searches just loaded
                    // and the filter stamped with the current time; toCompletable discards its
                    // return value.
                    saveRecentSearchUseCase.saveRecentSearch(
                        RecentSearch(
                            searchFilterConfig,
                            System.currentTimeMillis()
                        ),
                        it
                    )
                }.toCompletable()
        } else {
            Completable.complete()
        }
    }

    private fun applySearchResult(searchResult: SearchResult) {
        totalCount = searchResult.resultList.total
        val itemList = searchResult.resultList.items
        carList.addAll(itemList)
        // distinct keeps the first occurrence by equals; e.g. 10 loaded plus a page of 10 with one
        // repeat leaves 19, so the next page is requested at offset 19.
        val distinctCars = carList.distinct()
        carList.clear()
        carList.addAll(distinctCars)
    }

    private fun extendSearchResult(searchResult: SearchResult): Single<SearchResult> {
        // Each item gets its own lookup for its fuel and gear codes. flatMap merges the lookups as
        // they finish, and toList collects them. An empty page gives an empty item list, and one
        // failed lookup fails the whole page.
        return Observable.just(searchResult.resultList.items)
            .flatMapIterable { it }
            .flatMap { searchResultItem ->
                searchResultItem.adData
                    .run {
                        val fuelTypeData = this.carAdFuelTypeData
                        val gearTypeData = this.carAdGearTypeData
                        carEquipmentUseCase.loadEquipment(intArrayOf(fuelTypeData.fuelType, gearTypeData.gearType))
                            .map { equipmentMap ->
                                applyEquipment(searchResultItem, equipmentMap, fuelTypeData, gearTypeData)
                            }.toObservable()
                    }
            }
            .toList()
            .flatMap { extendedList ->
                extendedList.let { searchResult.copy(resultList = searchResult.resultList.copy(items = it)) }
                    .let { Single.just(it) }
            }
    }

    private fun applyEquipment(
        searchResultItem: SearchResultItem,
        equipmentMap: Map<Int, String>,
        fuelTypeData: CarAdFuelTypeData,
        gearTypeData: CarAdGearTypeData
    ): SearchResultItem {
        // Each translation is set only when the map holds that code; e.g. with fuel type 3, gear
        // type 7 and a map keyed only by 3, just the fuel translation changes.
        return searchResultItem.copy().let { resultBaseItem ->
            when {
                equipmentMap.containsKey(key = fuelTypeData.fuelType) -> fuelTypeData.copy(
                    fuelTypeTranslation = equipmentMap.getValue(fuelTypeData.fuelType)
                ).run {
                    resultBaseItem.copy(adData = resultBaseItem.adData.copy(carAdFuelTypeData = this))
                }
                else -> resultBaseItem
            }
        }.let { baseItem ->
            when {
                equipmentMap.containsKey(key = gearTypeData.gearType) -> gearTypeData.copy(
                    gearTypeTranslation = equipmentMap.getValue(gearTypeData.gearType)
                ).run {
                    baseItem.copy(adData = baseItem.adData.copy(carAdGearTypeData = this))
                }
                else -> baseItem
            }
        }
    }
}
