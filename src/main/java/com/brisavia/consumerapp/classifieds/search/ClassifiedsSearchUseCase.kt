/*
 * Turns a SearchFilterConfig, paging and locale values and a SearchType into a search-template
 * request. It sends the request through SearchTemplateRepository and maps the repository result
 * into a SearchResult or an error. searchClassifieds flattens the filter and uses the search type
 * to choose the seller types and the sellerId value. countClassifieds reuses it with fixed
 * defaults and keeps only the total. No method reassigns a field, so calls can run in any order.
 */
package com.brisavia.consumerapp.classifieds.search

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.search.mapper.toSearchRequestDto
import com.brisavia.consumerapp.data.search.mapper.toSearchResult
import com.brisavia.consumerapp.data.search2.SearchTemplateRepository
import com.brisavia.consumerapp.domain.classifieds.search.AdSorting
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType
import com.brisavia.consumerapp.domain.classifieds.search.SearchFilterConfig
import com.brisavia.consumerapp.domain.classifieds.search.SellerBadge
import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.domain.cardata.SearchResult
import com.brisavia.consumerapp.util.crashlytics.CrashReporter

import io.reactivex.Single
import io.reactivex.functions.Function

class ClassifiedsSearchUseCase(
    private val searchTemplateRepository: SearchTemplateRepository,
    private val crashlytics: CrashReporter
) {

    /**
     * Sent as the status of every request that searchClassifieds builds; callers cannot override
     * it.
     */
    private val searchDefault = SellerBadge.RetailReadyBadge

    /**
     * Starts at 0 and no method here reassigns it, so countClassifieds always asks from the first
     * result.
     */
    private var page = 0

    /**
     * countClassifieds requests only the id field, since it reads nothing but the total.
     */
    private val fields = listOf("id")

    /**
     * Page size used only by countClassifieds; searchClassifieds takes its own value, which may be
     * null.
     */
    private val pageSize = 10

    /**
     * Every parameter except the filter config and search type defaults to null and goes unchanged
     * into toSearchRequestDto, which decides what null means.
     */
    fun searchClassifieds(
        page: Int? = null,
        country: String? = null,
        language: String? = null,
        featured: Boolean? = null,
        pageSize: Int? = null,
        sorting: AdSorting? = null,
        fields: List<String>? = null,
        query: String? = null,
        searchFilterConfig: SearchFilterConfig,
        searchType: SearchType
    ): Single<SearchResult> {

        // The model only counts together with a make: it becomes the value list under the make id.
        // Make "a" with model "b" gives {a=[b]}, make "a" with no model gives {a=null}, and with
        // no make the model is dropped.
        val models = searchFilterConfig.model?.id?.let { listOf(it) }

        val sellerTypes = resolveSellerTypes(searchType, searchFilterConfig.providers)

        val transmissionList = searchFilterConfig.transmissionList

        // Each bound is null when its range is unset, and the bounds are forwarded separately.
        val mileageFrom = searchFilterConfig.mileage?.from
        val mileageTo = searchFilterConfig.mileage?.to

        val make = searchFilterConfig.make?.id?.let { mapOf(it to models) }

        val registrationYearFrom = searchFilterConfig.registrationYear?.from
        val registrationYearTo = searchFilterConfig.registrationYear?.to

        val priceFrom = searchFilterConfig.price?.from
        val priceTo = searchFilterConfig.price?.to

        val filterValue = resolveFilterValue(searchType, query)

        // The template coordinates come from the companion constants. The flatMap turns the
        // repository result into a Single: Success is mapped with crashlytics, Failure is wrapped
        // in GenericErrorException, and Loading is emitted as NoInternetException instead of being
        // waited on.
        return searchTemplateRepository.getSearchTemplate(
            toSearchRequestDto(
                from = page,
                location = country,
                locale = language,
                published = featured,
                sellerType = sellerTypes,
                size = pageSize,
                sort = sorting,
                status = searchDefault,
                fields = fields,
                gearType = transmissionList,
                registrationFrom = registrationYearFrom,
                registrationTo = registrationYearTo,
                priceFrom = priceFrom,
                priceTo = priceTo,
                mileageFrom = mileageFrom,
                mileageTo = mileageTo,
                makes = make,
                sellerId = filterValue
            ),
            catalogue = CATEGORY_NAME,
            templateId = ENTITY_NAME,
            templateVersion = VERSION
        ).flatMap { response ->
            when (response) {
                is Success -> Single.just(response.payload.toSearchResult(crashlytics))
                is Failure -> Single.error(GenericErrorException(response))
                is Loading -> Single.error(NoInternetException())
            }
        }
    }

    /**
     * Only a keyword search sends a free-text value, and it goes into the request's sellerId
     * field. Provider and seller searches send null even when a query is given.
     */
    private fun resolveFilterValue(searchType: SearchType, query: String?): String? {
        return when (searchType) {
            ProviderSearchType -> null
            KeywordSearchType -> query
            SellerSearchType -> null
        }
    }

    /**
     * For a provider search with providers [P1, P2], sends P1's then P2's seller types, keeping
     * duplicates. With a null or empty list it sends the seller types of every
     * ProviderType.listAll() entry. A seller search sends only BusinessSellerType, and a keyword
     * search sends null.
     */
    private fun resolveSellerTypes(
        searchType: SearchType, providers: List<ProviderType>?
    ): List<SellerType>? {
        return when (searchType) {
            ProviderSearchType -> {
                if (providers.isNullOrEmpty()) {
                    ProviderType.listAll()
                        .flatMap { it.sellerTypes }
                } else {
                    providers.flatMap { it.sellerTypes }
                }
            }
            KeywordSearchType -> null
            SellerSearchType -> listOf(SellerType.BusinessSellerType)
        }
    }

    /**
     * Runs the same search with the fixed page, page size, id-only fields, COUNTRY and LANGUAGE,
     * leaves featured and sorting null, and emits only the total.
     */
    fun countClassifieds(
        searchFilterConfig: SearchFilterConfig,
        query: String?,
        searchType: SearchType,
    ): Single<Int> = searchClassifieds(
        page = page,
        country = COUNTRY,
        language = LANGUAGE,
        pageSize = pageSize,
        fields = fields,
        query = query,
        searchFilterConfig = searchFilterConfig,
        searchType = searchType
    ).map(TotalCountMapper)

    /**
     * Emits resultList.total from the mapped SearchResult.
     */
    private object TotalCountMapper : Function<SearchResult, Int> {
        override fun apply(it: SearchResult): Int {
            return it.resultList.total
        }
    }

    /**
     * Country and language are used only by countClassifieds; the other three name the template
     * used on every search.
     */
    companion object {
        private const val COUNTRY = "es"
        private const val LANGUAGE = "es"
        private const val CATEGORY_NAME = "classified"
        private const val ENTITY_NAME = "findAds"
        private const val VERSION = "v2"
    }
}
