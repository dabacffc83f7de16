/*
 * Holds one page of how-it-works items and its paging numbers, and checks those numbers. validate
 * builds a BackendDataValidationResult, and getValidationResult returns the same check through
 * ValidationResultProvider. The items in the list are not checked.
 */
package com.brisavia.consumerapp.domain.cms.howitworks

import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

class HowItWorksCollection(
    private val page: Int,
    private val pageSize: Int,
    private val totalPageCount: Int,
    val howItWorksList: List<HowItWorksItem>
) : ValidationResultProvider {

    override fun getValidationResult() = validate() as ValidationResult

    /**
     * Each failed check adds one message line, and trim removes the last newline. For example,
     * page = -1 and totalPageCount = -1 give "[HowItWorksCollection]: invalid page value\ninvalid
     * total page count". Only -1 fails a check, so 0 and other negative numbers pass.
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
            if (isValid) null else "[HowItWorksCollection]: ${result.trim()}"
        )
    }
}
