/*
 * Fetches build dates for a manufacturer and model from the car-lead repository and exposes them
 * as a Flowable. A subscriber gets either one item list or one error. A Loading result is reported
 * as NoInternetException rather than as a wait state.
 */
package com.brisavia.consumerapp.providers.stores

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.carlead3.CarLeadRepository
import com.brisavia.consumerapp.data.leadmapping.extrasToItems
import com.brisavia.consumerapp.domain.carlead.CarItem
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import io.reactivex.Flowable
import io.reactivex.Single

class BuildDatesUseCase(private val repository: CarLeadRepository) : UseCase() {

    /**
     * Takes model before manufacturer, unlike the other car use cases. Both are plain strings, so
     * swapped arguments at a call site still compile.
     */
    fun getBuildDates(model: String, manufacturer: String): Flowable<ArrayList<CarItem>> {
        return repository.getBuildDates(model, manufacturer)
            .flatMap {
                // Maps the payload on success, otherwise emits the matching error
                when (it) {
                    is Success -> Single.just(extrasToItems(it.payload, false))
                    is Failure -> Single.error(GenericErrorException(it))
                    is Loading -> Single.error(NoInternetException())
                }
            }
            .toFlowable()
    }
}
