/*
 * Wraps the lead detail under the JSON key carLead together with a marketingProperties list; the
 * defaults allow a no-argument instance.
 */
package com.brisavia.consumerapp.data.carlead.dto

import com.google.gson.annotations.SerializedName

data class CarLeadCreationDto(
        @SerializedName("carLead")
        val detail: CarLeadCreateDTO = CarLeadCreateDTO(),
        @SerializedName("marketingProperties")
        val marketingProperties : List<CarPropertyCreateRequestDTO> = emptyList()
)
