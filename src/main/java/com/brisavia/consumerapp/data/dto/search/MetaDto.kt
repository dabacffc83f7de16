/*
 * Describes a search through paging, sort and filter fields, each tied to its JSON key by
 * SerializedName. mileage, registrationDate and price share RangeDto, makes nests MakeDto, and
 * location wraps this package's LocationDto. All fields are private, so only Gson's reflection
 * reads or fills them.
 */
package com.brisavia.consumerapp.data.dto.search

import com.brisavia.consumerapp.data.search.SortDto
import com.google.gson.annotations.SerializedName

/**
 * Every field but published is nullable and left null when its key is missing; published is a
 * non-null Boolean, so a missing key reads as false.
 */
data class MetaDto(
    @SerializedName("from")
    private val from: Int?,
    @SerializedName("locale")
    private val locale: String?,
    @SerializedName("location")
    private val locationDto: LocationDto?,
    @SerializedName("published")
    private val published: Boolean,
    @SerializedName("sellerType")
    private val sellerType: List<Int>?,
    @SerializedName("size")
    private val size: Int?,
    @SerializedName("sort")
    private val sortDto: SortDto?,
    @SerializedName("status")
    private val status: List<String>?,
    @SerializedName("fields")
    private val fields: List<String>?,
    @SerializedName("gearType")
    private val gearType: List<Int>?,
    @SerializedName("mileage")
    private val mileage: RangeDto?,
    @SerializedName("makes")
    private val makes: List<MakeDto>?,
    @SerializedName("registrationDate")
    private val registrationDate: RangeDto?,
    @SerializedName("price")
    private val price: RangeDto?,
    @SerializedName("sellerId")
    private val sellerId: String?
)
