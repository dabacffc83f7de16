/*
 * Reads, saves and clears the incomplete car lead held by the repository. It converts between the
 * repository's item form and CarLeadCreationData in both directions.
 */
package com.brisavia.consumerapp.providers.stores

import com.brisavia.consumerapp.data.leadmapping.itemsToLeadCreation
import com.brisavia.consumerapp.data.leadmapping.leadCreationToItem
import com.brisavia.consumerapp.data.carlead3.CarLeadRepository
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import io.reactivex.Single

class CarLeadUseCase(private val repository: CarLeadRepository) : UseCase() {

    /**
     * The converted result is wrapped in a new Single, so a repository error passes through
     * unchanged.
     */
    fun getLeadData(): Single<CarLeadCreationData> = repository.getIncompleteCarLeads()
        .flatMap { response -> Single.just(itemsToLeadCreation(response)) }

    fun saveLead(carLeadCreationData: CarLeadCreationData) =
        repository.saveIncompleteCarLead(leadCreationToItem(carLeadCreationData))

    fun resetLead() = repository.clearIncompleteCarLead()
}
