/*
 * Gson-mapped car lead that nests appointment, branch, car and customer objects alongside pricing,
 * auction and opt-in fields. Each nested object becomes an AppointmentDto, BranchDto, CarDetailDto
 * or CustomerDto, and is null when its key is missing.
 */
package com.brisavia.consumerapp.data.dto.cardlead

import com.google.gson.annotations.SerializedName

/**
 * Gson fills the private properties such as id, statusId and the opt-in fields, but callers
 * outside the class cannot read them. The key car maps to carDetail, and price is a Long.
 */
data class CarLeadDto(
  @SerializedName("appointment")
  val appointment: AppointmentDto?,
  @SerializedName("branch")
  val branch: BranchDto?,
  @SerializedName("car")
  val carDetail: CarDetailDto?,
  @SerializedName("customer")
  val customer: CustomerDto?,
  @SerializedName("doubleOptIn")
  private val doubleOptIn: Boolean?,
  @SerializedName("doubleOptInConfirmedOn")
  private val doubleOptInConfirmedOn: String?,
  @SerializedName("group")
  val group: String?,
  @SerializedName("id")
  private val id: String?,
  @SerializedName("location")
  val location: String?,
  @SerializedName("price")
  val price: Long?,
  @SerializedName("priceExpired")
  val priceExpired: String?,
  @SerializedName("priceSize")
  val priceSize: Int?,
  @SerializedName("sourceCountryCode")
  private val sourceCountryCode: String?,
  @SerializedName("sourceId")
  private val sourceId: Int?,
  @SerializedName("statusId")
  private val statusId: Int?,
  @SerializedName("canSeePrice")
  val canSeePrice: Boolean?,
  @SerializedName("firstCarlead")
  val firstCarLead: Boolean?,
  @SerializedName("auctionEndDate")
  val auctionEndDate: String?
)
