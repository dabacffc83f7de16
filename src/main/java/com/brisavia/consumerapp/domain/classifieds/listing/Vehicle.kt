/*
 * Immutable vehicle specification that gathers technical data, condition, identifiers and VAT
 * state, with nested types for fuel consumption, color, mileage and wheel sets.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

/**
 * Power is held both as kw and horsePower, and inspectionExpiryDate stays an unparsed String.
 */
data class Vehicle(
    val fuelConsumption: FuelConsumption,
    val acType: String,
    val bodyTypeId: Int,
    val bodyType: String,
    val builtYear: Int,
    val carPreownerCount: Int,
    val ccm: Int,
    val color: Color,
    val emissionStandard: String,
    val fuelType: String,
    val gearType: String,
    val horsePower: Int,
    val inspectionExpiryDate: String,
    val kw: Int,
    val manufacturer: String,
    val mileage: Mileage,
    val model: String,
    val registration: String,
    val subType: String,
    val subTypeExtra: String,
    val upholstery: String,
    val vin: String,
    val vatType: VatType,
    val wheelSets: WheelSetsWrapper,
    val doorCount: Int,
    val seatCount: Int,
    val stockNumber: String,
    val co2Value: Int,
    val countryOfOrigin: String,
)
