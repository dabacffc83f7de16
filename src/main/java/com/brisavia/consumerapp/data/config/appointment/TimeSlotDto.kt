/*
 * One appointment time slot; Gson may leave either bound null.
 */
package com.brisavia.consumerapp.data.config.appointment

import java.util.Date
import com.google.gson.annotations.SerializedName

data class TimeSlotDto(
        @SerializedName("start")
        val start: Date?,

        @SerializedName("end")
        val end: Date?
)
