/*
 * Fetches variant details for one manufacturer, model, year and design from the repository and
 * emits them as a Flowable of car items without logos.
 */
package com.brisavia.consumerapp.providers.stores

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.leadmapping.extrasToItems
import com.brisavia.consumerapp.data.carlead3.CarLeadRepository
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import io.reactivex.Single

class VariantsUseCase(
    private val repository: CarLeadRepository,
) : UseCase() {

    /**
     * The four strings are passed to the repository unchanged and in this order. A Failure reply
     * becomes a GenericErrorException and a Loading reply becomes a NoInternetException.
     */
    fun getVariants(
        manufacturer: String, model: String, year: String, design: String
    ) = repository.getMainTypeDetails(manufacturer, model, year, design)
            .flatMap { response ->
                when (response) {
                    // variant items carry no logo
                    is Success -> Single.just(extrasToItems(response.payload, false))
                    is Failure -> Single.error(GenericErrorException(response))
                    is Loading -> Single.error(NoInternetException())
                }
            }
            .toFlowable()
}
