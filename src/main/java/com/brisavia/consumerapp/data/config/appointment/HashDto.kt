/*
 * Sends a single "hash" field; it is private, so only Gson reads it.
 */
package com.brisavia.consumerapp.data.config.appointment

import com.google.gson.annotations.SerializedName

class HashDto(
        @SerializedName("hash")
        private val hash: String?)
