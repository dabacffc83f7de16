/*
 * Submits a callback request for a car at a chosen time and phone number, exposing the outcome as
 * a Completable. The Date is formatted into a timestamp string and packed with the car hash and
 * phone number into the request DTO. The repository's Single result is then collapsed by a
 * stateless mapper into completion or an error.
 */
package com.brisavia.consumerapp.factory.session

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.dto.callmeback.SubmitCallMeBackRequestDto as SubmitCallMeBackRequest
import com.brisavia.consumerapp.data.contactme.ContactMeRepository
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.format.DateFormatter

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

import java.util.Date

class CallMeBackInteractor(
    private val repository: ContactMeRepository,
    private val dateFormatter: DateFormatter
) {
    fun submitCallMeBack(
        carHash: String,
        time: Date,
        phoneNumber: String
    ): Completable {

        // The pattern puts a literal T between date and time and appends the zone offset, so the
        // request carries local time together with its offset.
        val startTimeString = dateFormatter.formatDate(time, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        return repository.submitCallMeBack(SubmitCallMeBackRequest(carHash, startTimeString, phoneNumber))
            .flatMapCompletable(CallMeBackResponseMapper)
    }

    /**
     * A single object is enough because it holds no state; the Void payload of Success is never
     * read.
     */
    private object CallMeBackResponseMapper : Function<Result<Void>, CompletableSource> {
        override fun apply(response: Result<Void>): CompletableSource {
            return when (response) {
                is Success -> Completable.complete()
                is Failure -> Completable.error(GenericErrorException(response))
                is Loading -> Completable.error(NoInternetException())
            }
        }

    }
}
