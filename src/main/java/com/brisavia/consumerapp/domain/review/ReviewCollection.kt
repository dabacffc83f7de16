/*
 * Wraps one page of reviews with its paging numbers and checks that page, page size and total page
 * count were all set. Each counter defaults to -1, which validate treats as missing, so leaving
 * one out makes the result invalid.
 */
package com.brisavia.consumerapp.domain.review

import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

class ReviewCollection(
    private val page: Int = -1,
    private val pageSize: Int = -1,
    val totalPageCount: Int = -1,
    val reviewList: List<Review>
) : ValidationResultProvider {
    override fun getValidationResult(): ValidationResult = this.validate()

    fun validate(): BackendDataValidationResult {
        var errorMsg = ""

        // Only exactly -1 fails; other values such as 0 or -5 pass.
        val pageValid = page != -1
        if (!pageValid) errorMsg += "invalid page value\n"

        val pageSizeValid = pageSize != -1
        if (!pageSizeValid) errorMsg += "invalid page size value\n"

        val totalPageCountValid = totalPageCount != -1
        if (!totalPageCountValid) errorMsg += "invalid total page count\n"

        // If only pageSize is missing, the message is "[ReviewCollection]: invalid page size
        // value".
        val valid = pageValid && pageSizeValid && totalPageCountValid
        return BackendDataValidationResult(
            isValid = valid,
            errorMessage = if (valid) null else "[ReviewCollection]: ${errorMsg.trim()}"
        )
    }
}
