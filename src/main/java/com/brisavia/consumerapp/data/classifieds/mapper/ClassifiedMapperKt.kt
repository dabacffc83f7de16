/*
 * Converts a nullable classified-ad response DTO and its nested DTOs into the domain ClassifiedsAd
 * model, sending each missing field through the *OrDefault helpers so that a null response or
 * sub-object still yields a complete object. mapClassified is the entry point. It fans out to one
 * small mapper per nested DTO: location, price, seller, vehicle with its wheels and fuel data,
 * equipment and highlights. It also builds the title and the image URL list from several fields,
 * then passes the result to reportMalformedModel before returning it. mapSummary and mapSeller are
 * public, so other code can reuse them. No state is shared between the functions.
 */
package com.brisavia.consumerapp.data.classifieds.mapper

import com.brisavia.consumerapp.data.classifieds.ClassifiedsAdResponseDto
import com.brisavia.consumerapp.data.classifieds.HighlightDto
import com.brisavia.consumerapp.data.classifieds.ResponseAddressDto
import com.brisavia.consumerapp.data.classifieds.ResponseAdLocationDto
import com.brisavia.consumerapp.data.classifieds.ResponseCategorizedEquipmentDto
import com.brisavia.consumerapp.data.classifieds.ResponseColorDto
import com.brisavia.consumerapp.data.classifieds.ResponseCompositeDto
import com.brisavia.consumerapp.data.classifieds.ResponseContactDto
import com.brisavia.consumerapp.data.classifieds.ResponseEquipmentData
import com.brisavia.consumerapp.data.classifieds.ResponseFuelConsumptionDto
import com.brisavia.consumerapp.data.classifieds.ResponseImageDto
import com.brisavia.consumerapp.data.classifieds.ResponseMileageDto
import com.brisavia.consumerapp.data.classifieds.ResponsePriceDto
import com.brisavia.consumerapp.data.classifieds.ResponseSellerDto
import com.brisavia.consumerapp.data.classifieds.ResponseVehicleDto
import com.brisavia.consumerapp.data.classifieds.ResponseWheelDto
import com.brisavia.consumerapp.data.classifieds.ResponseWheelProfileDto
import com.brisavia.consumerapp.data.classifieds.ResponseWheelSetDto
import com.brisavia.consumerapp.data.classifieds.ResponseWheelSetsWrapperDto
import com.brisavia.consumerapp.data.search.ResponseGeoPositionDto
import com.brisavia.consumerapp.domain.classifieds.listing.AdLocation
import com.brisavia.consumerapp.domain.classifieds.listing.Address
import com.brisavia.consumerapp.domain.classifieds.listing.CategorizedEquipment
import com.brisavia.consumerapp.domain.classifieds.listing.ClassifiedsAd
import com.brisavia.consumerapp.domain.classifieds.listing.Color
import com.brisavia.consumerapp.domain.classifieds.listing.Contact
import com.brisavia.consumerapp.domain.classifieds.listing.EquipmentData
import com.brisavia.consumerapp.domain.classifieds.listing.FuelConsumption
import com.brisavia.consumerapp.domain.classifieds.listing.HighlightData
import com.brisavia.consumerapp.domain.classifieds.listing.Image
import com.brisavia.consumerapp.domain.classifieds.listing.Mileage
import com.brisavia.consumerapp.domain.classifieds.listing.Price
import com.brisavia.consumerapp.domain.classifieds.listing.Seller
import com.brisavia.consumerapp.domain.classifieds.listing.VatType
import com.brisavia.consumerapp.domain.classifieds.listing.Vehicle
import com.brisavia.consumerapp.domain.classifieds.listing.Wheel
import com.brisavia.consumerapp.domain.classifieds.listing.WheelProfile
import com.brisavia.consumerapp.domain.classifieds.listing.WheelSet
import com.brisavia.consumerapp.domain.classifieds.listing.WheelSetsWrapper
import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.brisavia.consumerapp.domain.validation.reportMalformedModel
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.ifBothNotNull
import com.brisavia.consumerapp.util.view.booleanOrDefault
import com.brisavia.consumerapp.util.view.floatOrDefault
import com.brisavia.consumerapp.util.view.intOrDefault
import com.brisavia.consumerapp.util.view.listOrDefault
import com.brisavia.consumerapp.util.view.longOrDefault
import com.brisavia.consumerapp.util.view.stringOrDefault
import com.google.android.gms.maps.model.LatLng

/**
 * Builds the domain ad even when response is null, because every property is read through a safe
 * call and a default or nested mapper. The crashlytics reporter is used only for the
 * malformed-model check after construction.
 */
fun mapClassified(
    crashlytics: CrashReporter,
    response: ClassifiedsAdResponseDto?,
): ClassifiedsAd {
    // The title and image list are the only properties that combine several response fields. Every
    // other property maps one field or one sub-object.
    val classifiedsAd =
        ClassifiedsAd(
            id = response?.id.stringOrDefault(),
            location = response?.location.mapSummary(),
            sellerDefaultAddress = response?.sellerDefaultAddress.mapSummary(),
            city = response?.city.stringOrDefault(),
            countryCode = response?.countryCode.stringOrDefault(),
            description = response?.description.stringOrDefault(),
            price = response?.price.mapSales(),
            seller = mapSeller(response?.seller),
            subtitle = response?.subtitle.stringOrDefault(),
            title = buildDescription(response),
            vehicle = response?.vehicle.mapVehicle(),
            status = response?.status.stringOrDefault(),
            imageUrls = removeSizePlaceholders(extractFeatureLabels(response?.seller, response?.composites)),
            categorizedEquipments = response?.categorizedEquipments.mapOptionGroups(),
            highlights = response?.highlights.mapHighlights(),
            inShowroom = response?.inShowroom.booleanOrDefault(),
        )

    // This runs on the finished, fully defaulted object. The same object is returned afterwards
    // whatever the check finds.
    reportMalformedModel(classifiedsAd, crashlytics, ClassifiedsAd::class.java)
    return classifiedsAd
}

/**
 * Removes every "{size}" token from each URL, keeping the rest of the string. For example,
 * "img_{size}.jpg" becomes "img_.jpg".
 */
private fun removeSizePlaceholders(list: List<String>) = list.map { it.replace("{size}", "") }

/**
 * Public so other mappers can reuse it. A null receiver still produces an AdLocation with
 * defaulted fields. geoPosition is the only property that stays nullable.
 */
fun ResponseAdLocationDto?.mapSummary(): AdLocation =
    AdLocation(
        address2 = this?.address2.stringOrDefault(),
        city = this?.city.stringOrDefault(),
        country = this?.country.stringOrDefault(),
        default = this?.default.booleanOrDefault(),
        displayPhone = this?.displayPhone.booleanOrDefault(),
        id = this?.id.stringOrDefault(),
        phone = this?.phone.stringOrDefault(),
        street = this?.street.stringOrDefault(),
        zipCode = this?.zipcode.stringOrDefault(),
        geoPosition = extractLatLng(this),
    )

// Falls back to "manufacturer model subType" when the ad has no usable title.
private fun buildDescription(response: ClassifiedsAdResponseDto?): String {
    // A title that is null, empty or only whitespace falls through to the vehicle string. For
    // example, manufacturer "Audi", model "A4" and subType "Avant" give "Audi A4 Avant". trim only
    // strips the outer spaces that blank end parts leave behind.
    val description = response?.title?.takeIf { it.isNotBlank() }
        ?: response?.vehicle?.let {
            "${it.manufacturer.stringOrDefault()} ${it.model.stringOrDefault()} ${it.subType.stringOrDefault()}"
                .trim()
        }
    // description is null only when the title is unusable and vehicle is also null. In that case
    // the string default applies.
    return description.stringOrDefault()
}

/**
 * Returns null instead of a default coordinate, so callers can tell a missing position from a real
 * one.
 */
private fun extractLatLng(location: ResponseAdLocationDto?): LatLng? {
    val geoPosition: ResponseGeoPositionDto? = location?.geoPosition
    // Both coordinates must be present. Checking them on the local val lets Kotlin smart-cast lat
    // and lon to non-null for the LatLng constructor.
    return if (geoPosition?.lat != null && geoPosition.lon != null) {
        LatLng(geoPosition.lat, geoPosition.lon)
    } else {
        null
    }
}

/**
 * Each scalar gets its type-specific default. Nested colour, mileage, fuel and wheel DTOs go
 * through their own mappers, so a null vehicle still yields fully built children.
 */
private fun ResponseVehicleDto?.mapVehicle(): Vehicle {
    // vatType is first defaulted to a Long and then resolved with VatType.fromId, so a missing
    // value still yields a VatType rather than null.
    return Vehicle(
        fuelConsumption = this?.fuelConsumption.mapConsumption(),
        acType = this?.acType.stringOrDefault(),
        bodyTypeId = this?.bodyTypeId.intOrDefault(),
        bodyType = this?.bodyType.stringOrDefault(),
        builtYear = this?.builtYear.intOrDefault(),
        carPreownerCount = this?.carPreownerCount.intOrDefault(),
        ccm = this?.ccm.intOrDefault(),
        color = this?.color.mapFinancing(),
        emissionStandard = this?.emissionStandard.stringOrDefault(),
        fuelType = this?.fuelType.stringOrDefault(),
        gearType = this?.gearType.stringOrDefault(),
        horsePower = this?.horsePower.intOrDefault(),
        inspectionExpiryDate = this?.inspectionExpiryDate.stringOrDefault(),
        kw = this?.kw.intOrDefault(),
        manufacturer = this?.manufacturer.stringOrDefault(),
        mileage = this?.mileage.mapMileage(),
        model = this?.model.stringOrDefault(),
        registration = this?.registration.stringOrDefault(),
        subType = this?.subType.stringOrDefault(),
        subTypeExtra = this?.subTypeExtra.stringOrDefault(),
        upholstery = this?.upholstery.stringOrDefault(),
        vin = this?.vin.stringOrDefault(),
        vatType = VatType.fromId(this?.vatType.longOrDefault()),
        wheelSets = this?.wheelSets.mapTechnicalData(),
        doorCount = this?.doorCount.intOrDefault(),
        seatCount = this?.seatCount.intOrDefault(),
        stockNumber = this?.stockNumber.stringOrDefault(),
        co2Value = this?.co2Value.intOrDefault(),
        countryOfOrigin = this?.countryOfOrigin.stringOrDefault(),
    )
}

/**
 * Maps only the outside colour and the metallic flag. A null receiver yields a Color built from
 * defaults.
 */
private fun ResponseColorDto?.mapFinancing(): Color =
    Color(
        outside = this?.outside.stringOrDefault(),
        metallic = this?.metallic.booleanOrDefault(),
    )

/**
 * Each set is mapped through mapEquipment, so a missing primary or secondary set becomes a
 * WheelSet of defaulted wheel lists, not null.
 */
private fun ResponseWheelSetsWrapperDto?.mapTechnicalData(): WheelSetsWrapper =
    WheelSetsWrapper(
        primary = this?.primary.mapEquipment(),
        secondary = this?.secondary.mapEquipment(),
    )

/**
 * The four position lists are mapped independently through mapAccessories, so one missing list
 * does not affect the others.
 */
private fun ResponseWheelSetDto?.mapEquipment(): WheelSet =
    WheelSet(
        bwl = this?.bwl.mapAccessories(),
        bwr = this?.bwr.mapAccessories(),
        fwl = this?.fwl.mapAccessories(),
        fwr = this?.fwr.mapAccessories(),
    )

/**
 * A null list falls back through listOrDefault. A non-null list keeps its size and order, one
 * Wheel per element.
 */
private fun List<ResponseWheelDto>?.mapAccessories(): List<Wheel> =
    this
        ?.map {
            // Each wheel DTO here is non-null, but every field inside it is still defaulted
            // individually. The profile is delegated to mapWarranty.
            Wheel(
                season = it.season.intOrDefault(),
                seasonLabel = it.seasonLabel.stringOrDefault(),
                dot = it.dot.stringOrDefault(),
                profile = it.profile.mapWarranty(),
                rimType = it.rimType.intOrDefault(),
                brakeCondition = it.brakeCondition.intOrDefault(),
            )
        }
        .listOrDefault()

/**
 * Combines the tread depth as an Int with its unit string. Both are defaulted independently.
 */
private fun ResponseWheelProfileDto?.mapWarranty() =
    WheelProfile(
        depth = this?.depth.intOrDefault(),
        unit = this?.unit.stringOrDefault(),
    )

/**
 * All three consumption values are read as floats and defaulted separately, so a partial DTO keeps
 * the values it does have.
 */
private fun ResponseFuelConsumptionDto?.mapConsumption(): FuelConsumption =
    FuelConsumption(
        city = this?.city.floatOrDefault(),
        highway = this?.highway.floatOrDefault(),
        combined = this?.combined.floatOrDefault(),
    )

/**
 * The amount is kept as a Long in minor units, and conversionMajor is kept as a separate Int. No
 * arithmetic is done on them here.
 */
private fun ResponsePriceDto?.mapSales(): Price =
    Price(
        amountMinorUnits = this?.amountMinorUnits.longOrDefault(),
        conversionMajor = this?.conversionMajor.intOrDefault(),
        currency = this?.currency.stringOrDefault(),
    )

/**
 * Distance and unit are defaulted independently, so a distance can end up with a default unit.
 */
private fun ResponseMileageDto?.mapMileage(): Mileage =
    Mileage(
        distance = this?.distance.intOrDefault(),
        unit = this?.unit.stringOrDefault(),
    )

/**
 * Public so it can be reused outside mapClassified. type is resolved from the raw nullable
 * typeCode, while the typeCode property stores the defaulted Int. The two therefore come from the
 * same source but are handled differently when it is missing.
 */
fun mapSeller(seller: ResponseSellerDto?): Seller {
    return Seller(
        id = seller?.id.stringOrDefault(),
        externalId = seller?.externalId.stringOrDefault(),
        type = SellerType.fromId(seller?.typeCode),
        typeCode = seller?.typeCode.intOrDefault(),
        name = seller?.name.stringOrDefault(),
        description = seller?.description.stringOrDefault(),
        website = seller?.website.stringOrDefault(),
        services = seller?.services.stringOrDefault(),
        logoImage = seller?.logoImage.mapInspectionItem(),
        headerImage = seller?.headerImage.mapInspectionItem(),
        addresses = seller?.addresses.mapBranches(),
        contacts = seller?.contacts.mapServiceEntries(),
    )
}

/**
 * Used for both the logo and header images. A null image yields an Image built entirely from
 * defaults.
 */
private fun ResponseImageDto?.mapInspectionItem(): Image =
    Image(
        id = this?.id.stringOrDefault(),
        part = this?.part.stringOrDefault(),
        fullUrl = this?.fullUrl.stringOrDefault(),
        order = this?.order.intOrDefault(),
        url = this?.url.stringOrDefault(),
        cdnContainer = this?.cdnContainer.stringOrDefault(),
    )

// Positions of the closed-door exterior images that are shown for business sellers.
private val DOOR_INDEXES = arrayOf(0, 2, 6, 10)

/**
 * Needs both the seller, to decide which composites apply, and the composites themselves. The
 * result is an ordered list of full URLs that mapClassified strips of size placeholders.
 */
private fun extractFeatureLabels(seller: ResponseSellerDto?, list: List<ResponseCompositeDto>?): List<String> {
    // With either input missing there is nothing to choose from. An ad without seller data
    // therefore gets no images even if it has composites.
    if (seller == null || list == null) {
        return emptyList()
    }
    // Only the BusinessSellerType case is checked. Any other result, including the one for a null
    // typeCode, takes the regular-images branch.
    val sellerTypeFactory = SellerType.fromId(seller.typeCode)
    // Business sellers get selected exterior shots followed by highlights; others get the regular images.
    val features = if (sellerTypeFactory is SellerType.BusinessSellerType) {
        // Only the first composite of this type is used. From its images, positions 0, 2, 6 and 10
        // are kept; for a list of 12 images that gives 4. A list of 5 images gives only positions
        // 0 and 2.
        val doorImages = list.firstOrNull { it.type == "exterior_closed_doors" }?.images
            ?.filterIndexed() { index, i ->
                DOOR_INDEXES.contains(index)
            } ?: emptyList()

        // As with the door images, only the first "highlight" composite counts, and its images are
        // taken in full.
        val clusteredImages = list.firstOrNull { it.type == "highlight" }?.images ?: emptyList()

        // The order is fixed: the selected door shots come first, then the highlight images.
        doorImages + clusteredImages
    } else {
        list.firstOrNull { it.type == "regular" }?.images ?: emptyList()
    }

    // Images without a fullUrl are dropped rather than replaced by a default, so the result can be
    // shorter than the selected image list.
    return features.mapNotNull { it.fullUrl }
}

/**
 * A null list falls back through listOrDefault. Each element is mapped by mapBranch in its
 * original order.
 */
private fun List<ResponseAddressDto>?.mapBranches(): List<Address> =
    this
        ?.map {
            it.mapBranch()
        }
        .listOrDefault()

/**
 * Mirrors mapSummary but reads ResponseAddressDto. Its coordinates come from the location
 * sub-object through extractBranchLatLng.
 */
private fun ResponseAddressDto?.mapBranch(): Address =
    Address(
        address2 = this?.address2.stringOrDefault(),
        city = this?.city.stringOrDefault(),
        country = this?.country.stringOrDefault(),
        default = this?.default.booleanOrDefault(),
        displayPhone = this?.displayPhone.booleanOrDefault(),
        id = this?.id.stringOrDefault(),
        phone = this?.phone.stringOrDefault(),
        street = this?.street.stringOrDefault(),
        zipcode = this?.zipcode.stringOrDefault(),
        location = this?.extractBranchLatLng(),
    )

/**
 * Returns null when the address or its location is missing.
 */
private fun ResponseAddressDto?.extractBranchLatLng(): LatLng? =
    this?.location?.let {
        // The LatLng is built only from the two values that ifBothNotNull passes to the lambda.
        // Without that call, no position is produced.
        ifBothNotNull(it.latitude, it.longitude) { latitude, longitude ->
            LatLng(latitude, longitude)
        }
    }

/**
 * Each contact keeps only the email, names, id and locale, each defaulted. The list order and size
 * follow the response.
 */
private fun List<ResponseContactDto>?.mapServiceEntries(): List<Contact> =
    this
        ?.map {
            Contact(
                email = it.email.stringOrDefault(),
                firstname = it.firstname.stringOrDefault(),
                id = it.id.stringOrDefault(),
                lastname = it.lastname.stringOrDefault(),
                locale = it.locale.stringOrDefault(),
            )
        }
        .listOrDefault()

/**
 * Maps each equipment category and its nested item list. An empty or null items list yields a
 * category whose item list comes from listOrDefault.
 */
private fun List<ResponseCategorizedEquipmentDto>?.mapOptionGroups(): List<CategorizedEquipment> =
    this
        ?.map {
            CategorizedEquipment(
                categoryId = it.categoryId.stringOrDefault(),
                translationKey = it.translationKey.stringOrDefault(),
                items = it.items.mapOptionItems(),
            )
        }
        .listOrDefault()

/**
 * One EquipmentData per response item, in the same order. Null fields inside an item are defaulted
 * individually.
 */
private fun List<ResponseEquipmentData>?.mapOptionItems(): List<EquipmentData> =
    this
        ?.map {
            EquipmentData(
                id = it.id.stringOrDefault(),
                dataSource = it.dataSource.stringOrDefault(),
                name = it.name.stringOrDefault(),
                translationKey = it.translationKey.stringOrDefault(),
            )
        }
        .listOrDefault()

/**
 * Highlights are copied one-to-one with defaulted fields. A null list falls back through
 * listOrDefault like the other list mappers.
 */
private fun List<HighlightDto>?.mapHighlights(): List<HighlightData> =
    this
        ?.map {
            HighlightData(
                id = it.id.stringOrDefault(),
                type = it.type.stringOrDefault(),
                name = it.name.stringOrDefault(),
                translationKey = it.translationKey.stringOrDefault(),
            )
        }
        .listOrDefault()
