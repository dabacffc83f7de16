/*
 * Certificate flags; Gson fills the private, nullable autohero field by reflection.
 */
package com.brisavia.consumerapp.data.search

import com.google.gson.annotations.SerializedName

data class ResponseHitSourceCertificatesDto(
    @SerializedName("autohero") private val autohero: Boolean?,
)
