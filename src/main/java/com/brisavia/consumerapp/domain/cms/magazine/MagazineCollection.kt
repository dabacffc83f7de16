/*
 * Holds one page of magazine items, with totalPageCount readable from outside, and checks the
 * paging numbers. validate builds the result, and getValidationResult returns it through
 * ValidationResultProvider. The magazine items are not checked here; each MagazineItem runs its
 * own validation.
 */
package com.brisavia.consumerapp.domain.cms.magazine

import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

class MagazineCollection(
    private val page: Int,
    private val pageSize: Int,
    val totalPageCount: Int,
    val magazines: List<MagazineItem>
) : ValidationResultProvider {

    override fun getValidationResult() = validate() as ValidationResult

    /**
     * Adds one message line for each field equal to -1, then trims the text. For example, pageSize
     * = -1 gives "[MagazineCollection]: invalid page size value". A valid result has a null
     * message. Zero passes.
     */
    fun validate(): BackendDataValidationResult {
        var result = ""

        val isPageValid = page != -1
        if (!isPageValid) {
            result += "invalid page value\n"
        }

        val isPageSizeValid = pageSize != -1
        if (!isPageSizeValid) {
            result += "invalid page size value\n"
        }

        val isTotalPageValid = totalPageCount != -1
        if (!isTotalPageValid) {
            result += "invalid total page count\n"
        }

        val isValid = isPageValid
            && isPageSizeValid
            && isTotalPageValid

        return BackendDataValidationResult(
            isValid,
            if (isValid) null else "[MagazineCollection]: ${result.trim()}"
        )
    }
}
