/*
 * Receives a review's text from the JSON key "text"; Gson fills the field even though the setter
 * is private.
 */
package com.brisavia.consumerapp.domain.review.json

import com.google.gson.annotations.SerializedName

class ReviewText {
    @SerializedName(value = "text")
    var text: String? = null
        private set
}
