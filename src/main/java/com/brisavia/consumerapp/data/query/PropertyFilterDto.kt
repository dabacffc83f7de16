/*
 * One property filter whose type defaults to "eq", so property p with value v serializes as
 * {"property":"p","type":"eq","value":"v"}.
 */
package com.brisavia.consumerapp.data.query

import com.google.gson.annotations.SerializedName

class PropertyFilterDto(
    @SerializedName("property")
    private val property: String,
    @SerializedName("type")
    private val type: String = "eq",
    @SerializedName("value")
    private val value: String
)
