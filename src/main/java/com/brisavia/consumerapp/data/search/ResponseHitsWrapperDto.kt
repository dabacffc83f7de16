/*
 * Holds a search response's list of hits together with the total count sent alongside it.
 */
package com.brisavia.consumerapp.data.search

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so a missing "total" or "hits" key gives null, not zero or an empty
 * list.
 */
data class ResponseHitsWrapperDto(@SerializedName("total")
                                  var total: Int?,

                                  @SerializedName("hits")
                                  var hits: List<ResponseHitDto>?
)
