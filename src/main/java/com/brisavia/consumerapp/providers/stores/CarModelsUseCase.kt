/*
 * Fetches the repository's main types for one manufacturer and passes them on as a Flowable that
 * emits one list of car items or one error.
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

class CarModelsUseCase(private val repository: CarLeadRepository) : UseCase() {

    fun getCarModels(manufacturer: String): Flowable<ArrayList<CarItem>> {
        return repository.getMainTypes(manufacturer)
            .flatMap {
                // Loading becomes NoInternetException, so subscribers cannot tell it apart from an
                // offline error. Failure keeps the whole result inside GenericErrorException for
                // later inspection.
                when (it) {
                    is Success -> Single.just(extrasToItems(it.payload, false))
                    is Failure -> Single.error(GenericErrorException(it))
                    is Loading -> Single.error(NoInternetException())
                }
            }
            .toFlowable()
    }
}
