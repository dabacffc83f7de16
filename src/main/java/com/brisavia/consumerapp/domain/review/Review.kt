/*
 * Holds one review's image, title and description and checks that none of them is blank.
 * getValidationResult just delegates to validate, so both give the same outcome.
 */
package com.brisavia.consumerapp.domain.review

import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

class Review(
    val image: String,
    val title: String,
    val description: String
) : ValidationResultProvider {
    override fun getValidationResult(): ValidationResult = this.validate()

    fun validate(): BackendDataValidationResult {
        // Each failed check appends one newline-ended line, so every failing field is reported
        // rather than only the first.
        var errorMsg = ""

        val imageUrlValid = image.isNotBlank()
        if (!imageUrlValid) errorMsg += "image url is blank\n"

        val titleValid = title.isNotBlank()
        if (!titleValid) errorMsg += "title is blank\n"

        val descriptionValid = description.isNotBlank()
        if (!descriptionValid) errorMsg += "description is blank\n"

        val valid = imageUrlValid && titleValid && descriptionValid
        // A valid review carries a null message. Otherwise the trailing newline is trimmed, so a
        // blank title and description give "[Review]: title is blank\ndescription is blank".
        return BackendDataValidationResult(
            isValid = valid,
            errorMessage = if (valid) null else "[Review]: ${errorMsg.trim()}"
        )
    }
}
