/*
 * Holds one document's fields. Validation checks that carHash, url and title are not blank, and
 * isChecked and type are left unchecked.
 */
package com.brisavia.consumerapp.data.database.document

import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

data class DocumentData(
    val carHash: String,
    val url: String,
    val title: String,
    val isChecked: Boolean,
    val type: Int
) : ValidationResultProvider {
    override fun getValidationResult(): ValidationResult {
        return validate()
    }

    /**
     * Each blank field adds one line to the message. For example, a blank url and title give
     * "[DocumentData]: url is blank or null\ntitle is blank", because trim drops the final
     * newline. The message is null when the data is valid.
     */
    fun validate(): BackendDataValidationResult {
        var message = ""

        val isHashValid = carHash.isNotBlank()
        if (!isHashValid) {
            message += "hash is blank\n"
        }

        val isUrlValid = url.isNotBlank()
        if (!isUrlValid) {
            message += "url is blank or null\n"
        }

        val isTitleValid = title.isNotBlank()
        if (!isTitleValid) {
            message += "title is blank\n"
        }

        val isValid = isHashValid && isUrlValid && isTitleValid
        if (!isValid) {
            message = "[DocumentData]: ${message.trim()}"
        }

        return BackendDataValidationResult(isValid, if (isValid) null else message)
    }
}
