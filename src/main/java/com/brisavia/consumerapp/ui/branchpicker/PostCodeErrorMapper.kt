/*
 * Rx resume function that replaces any post-code validation failure with a single field-state
 * model, so the chain ends with a value instead of an error.
 */
package com.brisavia.consumerapp.ui.branchpicker

import com.brisavia.consumerapp.di.network.PostCodeFieldStateModel
import com.brisavia.consumerapp.domain.errors.CarLeadSubmissionDataException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object PostCodeErrorMapper : Function<Throwable, SingleSource<out PostCodeFieldStateModel>> {
    override fun apply(error: Throwable): SingleSource<PostCodeFieldStateModel> {
        // Only an InvalidCountryLocationException gets a message key; every other error gets a
        // null message, which leaves the screen unchanged when it reaches PostCodeResultObserver's
        // error branch.
        return Single.just(
            PostCodeFieldStateModel(
                true,
                if (error is CarLeadSubmissionDataException.InvalidCountryLocationException) {
                    "consumerapp_LeadSubmissionScreen_InvalidCountryLocation_Error"
                } else {
                    null
                }
            )
        )
    }
}
