/*
 * Fetches the repository's main-type subs for a full manufacturer, model, year, design and variant
 * selection. They are emitted as a Flowable holding one car-item list or one error.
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

class CarTypesUseCase(private val repository: CarLeadRepository) : UseCase() {

    /**
     * All five parameters are strings passed to the repository in the same positional order. A
     * swap at a call site compiles silently, and named arguments prevent that.
     */
    fun getCarTypes(manufacturer: String, model: String, year: String, design: String, variant: String): Flowable<ArrayList<CarItem>> {
        return repository.getMainTypeSubs(manufacturer, model, year, design, variant)
            .flatMap {
                // Uses the same mapping as the other car use cases, including the false flag
                // passed to extrasToItems.
                when (it) {
                    is Success -> Single.just(extrasToItems(it.payload, false))
                    is Failure -> Single.error(GenericErrorException(it))
                    is Loading -> Single.error(NoInternetException())
                }
            }
            .toFlowable()
    }
}
