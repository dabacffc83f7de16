/*
 * Gson-mapped appointment window keeping start and end as unparsed, nullable strings.
 */
package com.brisavia.consumerapp.data.dto.cardlead

import com.google.gson.annotations.SerializedName

data class AppointmentDto(
  @SerializedName("start")
  val start: String?,
  @SerializedName("end")
  val end: String?
)
