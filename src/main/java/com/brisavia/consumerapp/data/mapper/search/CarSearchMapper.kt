/*
 * Converts a car-search response DTO into a list of BookingState values, one per entity.
 * mapCarSearches walks the entities and passes each one to mapCarSearch. That function builds the
 * domain CarLead from private helpers for the vehicle, customer, appointment, auction end and
 * price. It then picks the BookingState subtype from the entity's group string. Every date string
 * is parsed by the shared DateFormatter with the same pattern, missing fields become defaults, and
 * problems are sent to the CrashReporter rather than thrown.
 */
package com.brisavia.consumerapp.data.mapper.search

import com.brisavia.consumerapp.data.mapper.branch.BranchMappers.mapper
import com.brisavia.consumerapp.data.geocoding.AddressParser
import com.brisavia.consumerapp.data.dto.cardlead.CarLeadDto as CarLead
import com.brisavia.consumerapp.data.carsearch.CarSearchResponseDto
import com.brisavia.consumerapp.domain.Appointment
import com.brisavia.consumerapp.domain.CarDetail
import com.brisavia.consumerapp.domain.CarPrice
import com.brisavia.consumerapp.domain.Customer
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.errors.MalformedException
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.format.DateFormatter
import java.util.Date

fun mapCarSearches(
    carSearchResponse: CarSearchResponseDto?,
    crashlyticsLogger: CrashReporter,
    dateFormatter: DateFormatter,
    locationDetailsMapper: AddressParser
): List<BookingState> =
    carSearchResponse?.entities?.map {
        // Each entity is mapped on its own, so the output keeps the input order and length; a null
        // response or null entity list gives an empty list.
        mapCarSearch(it, crashlyticsLogger, dateFormatter, locationDetailsMapper)
    } ?: ArrayList()

@Suppress("LongMethod", "ComplexMethod")
fun mapCarSearch(
    carLead: CarLead?,
    crashlyticsLogger: CrashReporter,
    dateFormatter: DateFormatter,
    locationDetailsMapper: AddressParser
): BookingState {
    // A null entity is reported and still yields an Unknown state holding a default CarLead, so it
    // is never dropped from the list.
    if (carLead == null) {
        crashlyticsLogger.recordException(IllegalArgumentException("Failed to map car search entity: entity is null."))
        return BookingState.Unknown(com.brisavia.consumerapp.domain.CarLead())
    }
    val car = mapVehicle(carLead)
    val branch = mapper.invoke(carLead.branch, crashlyticsLogger)
    val timeRange = mapTimeRange(carLead, dateFormatter)
    val date = mapDate(carLead, dateFormatter)
    val deadline = mapDeadline(carLead, dateFormatter)
    val customerDetails = mapLocation(carLead, locationDetailsMapper)
    val carLeadDomain = com.brisavia.consumerapp.domain.CarLead(
        auctionEndsOn = date,
        appointment = timeRange,
        branch = branch,
        carDetail = car,
        customer = customerDetails,
        carPrice = deadline,
        firstCarLeadCreated = carLead.firstCarLead ?: false,
        isDirectBooking = car.manufacturerCode == "XXX"
    )

    // The match is exact and case-sensitive, so a null group or any unlisted string falls through
    // to Unknown.
    val bookingState = when (carLead.group) {
        "HISTORICAL" -> BookingState.Sold(carLeadDomain)
        "NO_OFFER" -> BookingState.NoOffer(carLeadDomain)
        "MISSED_APPOINTMENT" -> BookingState.MissedAppointment(carLeadDomain)
        "WITHOUT_APPOINTMENT" -> BookingState.NoAppointment(carLeadDomain)
        "WITH_HANDOVER" -> BookingState.BookedHandover(carLeadDomain)
        "OFFER_EXPIRED" -> BookingState.OfferExpired(carLeadDomain)
        "ACCEPT_OFFER" -> BookingState.AcceptOffer(carLeadDomain)
        "IN_AUCTION" -> BookingState.InAuction(carLeadDomain)
        "PENDING_HANDOVER" -> BookingState.PendingHandover(carLeadDomain)
        "MISSED_HANDOVER" -> BookingState.MissedHandover(carLeadDomain)
        "WITH_APPOINTMENT" -> BookingState.WithAppointment(carLeadDomain)
        else -> BookingState.Unknown(carLeadDomain)
    }
    // An invalid state is only reported, and it is still returned to the caller.
    if (!bookingState.resolveStatus().isValid) {
        crashlyticsLogger.recordException(MalformedException(carLead))
    }
    return bookingState
}

/**
 * A missing carDetail makes every field default: zero for numbers, empty for strings and false for
 * oldCar.
 */
private fun mapVehicle(carLead: CarLead): CarDetail = CarDetail(
    builtYear = carLead.carDetail?.builtYear ?: 0,
    carTypeId = carLead.carDetail?.carTypeId ?: 0,
    hash = carLead.carDetail?.hash.orEmpty(),
    mileage = carLead.carDetail?.mileage ?: 0,
    mainType = carLead.carDetail?.mainType.orEmpty(),
    manufacturer = carLead.carDetail?.manufacturer.orEmpty(),
    manufacturerCode = carLead.carDetail?.manufacturerCode.orEmpty(),
    oldCar = carLead.carDetail?.oldCar ?: false,
    subType = carLead.carDetail?.subType.orEmpty()
)

private fun mapLocation(
    carLead: CarLead,
    locationDetailsMapper: AddressParser
): Customer = Customer(
    firstName = carLead.customer?.firstName.orEmpty(),
    lastName = carLead.customer?.lastName.orEmpty(),
    phoneNumber = carLead.customer?.phoneNumber.orEmpty(),
    locationDetails = locationDetailsMapper.parseLocation(carLead.location)
)

private fun mapTimeRange(carLead: CarLead, dateFormatter: DateFormatter): Appointment {
    // Start and end are parsed separately, so an appointment can have one bound set and the other
    // null.
    val startDate = carLead.appointment?.start?.let { dateFormatter.parseDate(it, "yyyy-MM-dd'T'HH:mm:ssZZZZZ") }
    val endDate = carLead.appointment?.end?.let { dateFormatter.parseDate(it, "yyyy-MM-dd'T'HH:mm:ssZZZZZ") }

    return Appointment(
        startDate = startDate,
        endDate = endDate
    )
}

/**
 * Null when the lead has no auction end date.
 */
private fun mapDate(carLead: CarLead, dateFormatter: DateFormatter): Date? = carLead.auctionEndDate?.let {
    dateFormatter.parseDate(
        input = it,
        format = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
    )
}

private fun mapDeadline(carLead: CarLead, dateFormatter: DateFormatter): CarPrice = CarPrice(
    price = carLead.price ?: -1L,
    priceExpired = carLead.priceExpired?.let {
        dateFormatter.parseDate(
            input = it,
            format = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
        )
    } ?: Date(),
    priceSize = carLead.priceSize ?: 4,
    canSeePrice = carLead.canSeePrice ?: false
)
