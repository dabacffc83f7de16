/*
 * Appointment reply carrying the car hash, which may be null.
 */
package com.brisavia.consumerapp.data.config.appointment

import com.google.gson.annotations.SerializedName

data class AppointmentResponseDto(
        @SerializedName("hash")
        val carHash: String?
)
