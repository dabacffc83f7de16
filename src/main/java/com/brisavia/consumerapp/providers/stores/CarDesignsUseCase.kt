/*
 * Loads body types for a manufacturer, model and year from the car-lead repository and turns the
 * single response into a Flowable of car items.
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

class CarDesignsUseCase(private val repository: CarLeadRepository) : UseCase() {


    fun getCarDesigns(manufacturer: String, model: String, year: String): Flowable<ArrayList<CarItem>> {
        return repository.getBodyTypes(manufacturer, model, year)
            .flatMap {
                // This when is the lambda's result, so it must cover every result kind. Success
                // maps through extrasToItems(payload, false), Failure is wrapped in
                // GenericErrorException, and Loading becomes NoInternetException. Each branch
                // yields one Single.
                when (it) {
                    is Success -> Single.just(extrasToItems(it.payload, false))
                    is Failure -> Single.error(GenericErrorException(it))
                    is Loading -> Single.error(NoInternetException())
                }
            }
            .toFlowable()
    }
}
