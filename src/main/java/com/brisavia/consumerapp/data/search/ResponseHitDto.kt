/*
 * Wraps one search hit; Gson reads its body from the "_source" key.
 */
package com.brisavia.consumerapp.data.search

import com.google.gson.annotations.SerializedName

data class ResponseHitDto(
    @SerializedName("_source") val source: ResponseHitSourceDto?,
)
