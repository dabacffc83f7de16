/*
 * Gson-serializable pairing of a hash with coordinates. As a plain class, it gets no generated
 * equals or copy.
 */
package com.brisavia.consumerapp.data.geo

import com.google.gson.annotations.SerializedName

class HashLocation(
    @SerializedName("hash") private val hash: String?,
    @SerializedName("latitude") private val latitude: Double,
    @SerializedName("longitude") private val longitude: Double
)
