/*
 * Request body serialized by Gson for booking an appointment for a car with a branch.
 */
package com.brisavia.consumerapp.data.config.appointment

import com.google.gson.annotations.SerializedName

/**
 * The fields are private, so Kotlin callers can only construct this, not read it back. JSON names
 * differ from the property names: phone goes out as "mobile" and carHash as "hash". With Gson's
 * default settings, a null carHash or email is left out of the output.
 */
data class AppointmentRequestDto(
        @SerializedName("hash")
        private val carHash: String?,
        @SerializedName("branchId")
        private val branchId: Int,
        @SerializedName("firstName")
        private val firstName: String,
        @SerializedName("lastName")
        private val lastName: String,
        @SerializedName("mobile")
        private val phone: String,
        @SerializedName("start")
        private val start: String,
        @SerializedName("end")
        private val end: String,
        @SerializedName("email")
        private val email: String?,
        @SerializedName("type")
        private val type: Int
)
