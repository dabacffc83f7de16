/*
 * Holds one magazine article and checks that it is complete before use. validate checks every
 * field and gathers one message for each failure, so a single result reports all problems at once.
 * getValidationResult returns the same result through ValidationResultProvider, so callers can
 * check items and collections in the same way.
 */
package com.brisavia.consumerapp.domain.cms.magazine

import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider
import java.util.Date

class MagazineItem(
    val articleId: String,
    val date: Date?,
    val headerUrl: String,
    val logoUrl: String,
    val imageUrl: String,
    val title: String,
    val description: String,
    val content: String
) : ValidationResultProvider {

    override fun getValidationResult() = validate() as ValidationResult

    /**
     * The checks run in order: date, header, logo, image, title, description, content, then
     * article id. A null date fails, and so does a string that is empty or only whitespace.
     */
    fun validate(): BackendDataValidationResult {
        var result = ""

        val isDateValid = date != null
        if (!isDateValid) {
            result += "invalid date\n"
        }

        val isHeaderUrlValid = headerUrl.isNotBlank()
        if (!isHeaderUrlValid) {
            result += "header url is blank\n"
        }

        val isLogoUrlValid = logoUrl.isNotBlank()
        if (!isLogoUrlValid) {
            result += "logo url is blank\n"
        }

        val isImageUrlValid = imageUrl.isNotBlank()
        if (!isImageUrlValid) {
            result += "image url is blank\n"
        }

        val isTitleValid = title.isNotBlank()
        if (!isTitleValid) {
            result += "title is blank\n"
        }

        val isDescriptionValid = description.isNotBlank()
        if (!isDescriptionValid) {
            result += "description is blank\n"
        }

        val isContentValid = content.isNotBlank()
        if (!isContentValid) {
            result += "content is blank\n"
        }

        // This message has no newline, but it is always added last, so the messages still stay one
        // per line.
        val isArticleIdValid = articleId.isNotBlank()
        if (!isArticleIdValid) {
            result += "article id is blank"
        }

        // Every check must pass. For example, a null date and a blank title give "[MagazineItem]:
        // invalid date\ntitle is blank", and a valid item has a null message.
        val isValid = isDateValid
            && isHeaderUrlValid
            && isLogoUrlValid
            && isImageUrlValid
            && isTitleValid
            && isDescriptionValid
            && isContentValid
            && isArticleIdValid

        return BackendDataValidationResult(
            isValid,
            if (isValid) null else "[MagazineItem]: ${result.trim()}"
        )
    }
}
