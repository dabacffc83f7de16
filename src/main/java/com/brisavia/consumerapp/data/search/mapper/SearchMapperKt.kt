/*
 * Turns search filter values into a search template request, and turns the search template
 * response back into domain search results. The request side is a single builder that wraps
 * nullable filter values into filter DTOs. The response side is a chain of nullable-receiver
 * extensions: response, hits wrapper, hit list, each hit, then its source. Missing data at any
 * level therefore still yields a result object with defaulted values. The crash reporter is passed
 * down this chain and used only when a hit's seller type matches no provider type.
 */
package com.brisavia.consumerapp.data.search.mapper

import com.brisavia.consumerapp.data.classifieds.mapper.mapSummary
import com.brisavia.consumerapp.data.dto.search.LocationDto as CountryFilter
import com.brisavia.consumerapp.data.dto.search.MakeDto as MakeFilter
import com.brisavia.consumerapp.data.dto.search.RangeDto as RangeFilter
import com.brisavia.consumerapp.data.search.ResponseHitDto
import com.brisavia.consumerapp.data.search.ResponseHitMileageDto
import com.brisavia.consumerapp.data.search.ResponseHitOfferPriceDto
import com.brisavia.consumerapp.data.search.ResponseHitSourceDto
import com.brisavia.consumerapp.data.search.ResponseHitsWrapperDto
import com.brisavia.consumerapp.data.dto.search.MetaDto as SearchQuery
import com.brisavia.consumerapp.data.dto.search.ResponseDto as SearchResponse
import com.brisavia.consumerapp.data.search.SearchTemplateRequestDto
import com.brisavia.consumerapp.data.search.SearchTemplateResponseDto
import com.brisavia.consumerapp.data.search.SortDto
import com.brisavia.consumerapp.domain.cardata.CarAdData
import com.brisavia.consumerapp.domain.cardata.CarAdFuelTypeData
import com.brisavia.consumerapp.domain.cardata.CarAdGearTypeData
import com.brisavia.consumerapp.domain.cardata.ResultListWrapper as ItemList
import com.brisavia.consumerapp.domain.cardata.ResultDataMileage as Mileage
import com.brisavia.consumerapp.domain.cardata.ResultOfferPrice as OfferPrice
import com.brisavia.consumerapp.domain.cardata.SearchResult
import com.brisavia.consumerapp.domain.cardata.SearchResultItem
import com.brisavia.consumerapp.domain.classifieds.search.AdSorting
import com.brisavia.consumerapp.domain.classifieds.search.GearType
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType
import com.brisavia.consumerapp.domain.classifieds.search.SellerBadge
import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.brisavia.consumerapp.domain.errors.MalformedModelException
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.view.booleanOrDefault
import com.brisavia.consumerapp.util.view.intOrDefault
import com.brisavia.consumerapp.util.view.listOrDefault
import com.brisavia.consumerapp.util.view.longOrDefault
import com.brisavia.consumerapp.util.view.stringOrDefault

/**
 *  Creates a [SearchTemplateRequestDto] from the given filter parameters.
 */
fun toSearchRequestDto(
    from: Int?,
    locale: String?,
    location: String?,
    published: Boolean?,
    sellerType: List<SellerType>?,
    size: Int?,
    sort: AdSorting?,
    status: SellerBadge?,
    fields: List<String>?,
    gearType: List<GearType>?,
    mileageFrom: Int?,
    mileageTo: Int?,
    makes: Map<String, List<String>?>?,
    registrationFrom: Int?,
    registrationTo: Int?,
    priceFrom: Int?,
    priceTo: Int?,
    sellerId: String?
): SearchTemplateRequestDto {
    // Filters left null stay null in the request, except published, which goes through
    // booleanOrDefault with true. Each makes entry becomes one MakeFilter built from the entry's
    // value list and then its key, so a null map gives null and an empty map gives an empty list.
    return SearchTemplateRequestDto(
        metaDto = SearchQuery(
            from = from,
            locale = locale,
            locationDto = location?.let { CountryFilter(listOf(it)) },
            published = published.booleanOrDefault(true),
            sellerType = sellerType?.map(SellerType::id),
            size = size,
            sortDto = sort?.let { sort ->
                SortDto(
                    field = sort.sortField.value,
                    direction = sort.sortOrder.value
                )
            },
            status = status?.let { listOf(it.value) },
            fields = fields,
            gearType = gearType?.map(GearType::id),
            mileage = if (mileageFrom != null || mileageTo != null) {
                // A range is sent when at least one bound is set. For example, mileageFrom 10000
                // with mileageTo null gives a range from 10000 with an open upper bound, while two
                // null bounds leave the field null.
                RangeFilter(
                    from = mileageFrom,
                    to = mileageTo
                )
            } else null,
            makes = makes?.map { (model, manufacturers) -> MakeFilter(manufacturers, model) }?.toList(),
            registrationDate = if (registrationFrom != null || registrationTo != null) {
                // Same one-bound-is-enough rule as mileage, applied here to registration and below
                // to price.
                RangeFilter(
                    from = registrationFrom,
                    to = registrationTo
                )
            } else null,
            price = if (priceFrom != null || priceTo != null) {
                RangeFilter(
                    from = priceFrom,
                    to = priceTo
                )
            } else null,
            sellerId = sellerId
        )
    )
}

/**
 * A null DTO or null response flows on as null, so the page is still built, with defaulted total
 * and items.
 */
fun SearchTemplateResponseDto?.toSearchResult(crashlytics: CrashReporter): SearchResult {
    return this?.response.toSearchResultPage(crashlytics)
}

/**
 * Creates a [SearchResult] from a [SearchResponse]
 */
private fun SearchResponse?.toSearchResultPage(crashlytics: CrashReporter): SearchResult {
    val results = this?.hits.toPriceRange(crashlytics)
    return SearchResult(resultList = results)
}

/**
 * Creates a [ItemList] from a [ResponseHitsWrapperDto]
 */
private fun ResponseHitsWrapperDto?.toPriceRange(crashlytics: CrashReporter): ItemList {
    // total is defaulted through intOrDefault and items is mapped separately, so the two are never
    // checked against each other.
    return ItemList(
        total = this?.total.intOrDefault(),
        items = this?.hits.toCarList(crashlytics)
    )
}

/**
 * Creates a list of [SearchResultItem] from a list of [ResponseHitDto]
 */
private fun List<ResponseHitDto>?.toCarList(crashlytics: CrashReporter): List<SearchResultItem> {
    // Keeps the order of the hits; a null list reaches listOrDefault as null instead of being
    // mapped.
    return this?.map {
        it.toCar(crashlytics)
    }.listOrDefault()
}

/**
 * Creates a [SearchResultItem] from a [ResponseHitDto].
 */
private fun ResponseHitDto?.toCar(crashlytics: CrashReporter): SearchResultItem {
    // A hit without a source still yields an item, because every helper below accepts the null
    // source and falls back to defaults.
    val source = this?.source

    val carAdDetails = source.toCarDetails(crashlytics)
    val carSubtitle = source.toCarSubtitle()
    val carDescription = source.toCarDescription()
    val inShowroom = source?.inShowroom.booleanOrDefault()
    // The raw seller type id, possibly null, is resolved by SellerType.fromId, separately from the
    // provider type lookup inside toCarDetails.
    val sellerType = SellerType.fromId(source?.sellerType)

    return SearchResultItem(
        adData = carAdDetails,
        inShowroom = inShowroom,
        address = carSubtitle,
        merchantInfo = carDescription,
        sellerType = sellerType
    )
}

/**
 * Creates a [CarAdData] from a [ResponseHitSourceDto].
 */
private fun ResponseHitSourceDto?.toCarDetails(crashlytics: CrashReporter): CarAdData {
    // Each nullable field is unwrapped with a default. providerType receives the receiver's
    // toString() as payload, which for a null source is the text "null", so an unknown seller type
    // is reported together with the whole hit source.
    return CarAdData(
        offerPrice = this?.offerPrice.toMileage(),
        carAdGearTypeData = CarAdGearTypeData(gearType = this?.gearType.intOrDefault()),
        title = this.toCarTitle(),
        manufacturer = this?.manufacturer.stringOrDefault(),
        countryCode = this?.countryCode.stringOrDefault(),
        model = this?.model.stringOrDefault(),
        id = this?.id.stringOrDefault(),
        mileage = this?.mileage.toPrice(),
        carAdFuelTypeData = CarAdFuelTypeData(fuelType = this?.fuelType.intOrDefault()),
        subtitle = this?.subtitle.stringOrDefault(),
        firstRegistrationYear = this?.firstRegistrationYear.intOrDefault(),
        subType = this?.subType.stringOrDefault(),
        subTypeExtra = this?.subTypeExtra.stringOrDefault(),
        imageFullUrl = this?.overviewImage?.url.replaceSizePlaceholder("sr-x2-"),
        bodyForm = this?.bodyForm.intOrDefault(),
        priceType = this?.priceType.intOrDefault(),
        providerType = toProviderType(this?.sellerType, crashlytics, toString()),
        stockNumber = this?.stockNumber.stringOrDefault(),
        adLocation = this?.adLocationDto.mapSummary(),
        sellerName = this?.sellerName.stringOrDefault()
    )
}

/**
 * Returns the subtitle for a [ResponseHitSourceDto] with the form "[zipcode] [city]"
 */
private fun ResponseHitSourceDto?.toCarSubtitle(): String {
    // Without a location the result is the stringOrDefault fallback. With one, zipcode and city
    // are joined by a space and trimmed, so a blank part leaves no stray space at either end.
    val location = this?.adLocationDto
    return location?.let {
        "${location.zipcode.stringOrDefault()} ${location.city.stringOrDefault()}"
    }?.trim().stringOrDefault()
}

/**
 * Returns the description for a [ResponseHitSourceDto] with the form "[sellerName]\n[zipcode] [city]"
 */
private fun ResponseHitSourceDto?.toCarDescription(): String {
    // Seller name on the first line and the toCarSubtitle text on the second; a null source skips
    // both and returns the stringOrDefault fallback.
    return this?.let { "${sellerName.stringOrDefault()}\n${toCarSubtitle()}" }.stringOrDefault()
}

/**
 * Returns the title for a [ResponseHitSourceDto].
 */
private fun ResponseHitSourceDto?.toCarTitle(): String {
    // A non-blank title wins. Otherwise manufacturer, model and subType are joined with spaces and
    // trimmed: for example, title "  ", manufacturer "A", model "B" and subType "C" give "A B C".
    // For a null source the check is false and the let yields null.
    val title = if (!this?.title.isNullOrBlank()) this?.title else {
        this?.let {
            "${manufacturer.stringOrDefault()} " +
                "${model.stringOrDefault()} " +
                subType.stringOrDefault()
        }?.trim()
    }

    return title.stringOrDefault()
}

/**
 * Creates an [OfferPrice] from a [ResponseHitOfferPriceDto].
 */
private fun ResponseHitOfferPriceDto?.toMileage(): OfferPrice {
    // Amount, currency and conversionMajor are defaulted separately, so a missing offer-price DTO
    // gives a price built entirely from defaults.
    return OfferPrice(
        amountMinorUnits = this?.amountMinorUnits.longOrDefault(),
        currency = this?.currency.stringOrDefault(),
        conversionMajor = this?.conversionMajor.intOrDefault()
    )
}

/**
 * Creates a [Mileage] from a [ResponseHitMileageDto].
 */
private fun ResponseHitMileageDto?.toPrice(): Mileage {
    return Mileage(
        distance = this?.distance.longOrDefault(),
        unit = this?.unit.stringOrDefault()
    )
}

/**
 * Returns the [ProviderType] that contains the given seller type id; unknown ids are reported
 * together with the payload and mapped to [ProviderType.UnknownProviderType].
 */
private fun toProviderType(
    sellerTypeId: Int?,
    crashlytics: CrashReporter,
    payload: String
): ProviderType {
    // Provider types are checked in listAll order, and the first one whose seller types include
    // the id is returned, so an id shared by two provider types resolves to the earlier one.
    ProviderType.listAll().forEach { providerType ->
        if (providerType.sellerTypes.any { it.id == sellerTypeId }) {
            return providerType
        }
    }
    // Reached once per unmatched hit, so a page with several unknown seller types records one
    // exception for each.
    crashlytics.recordException(MalformedModelException("Unknown seller type $sellerTypeId with payload: $payload"))
    return ProviderType.UnknownProviderType
}

/**
 * Fills the "{size}" placeholder of an image url, or returns an empty string when there is no url.
 */
private fun String?.replaceSizePlaceholder(size: String): String = this?.replace(
    oldValue = "{size}",
    newValue = size,
    ignoreCase = true
) ?: ""
