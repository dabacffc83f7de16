package com.brisavia.consumerapp.data.carlead

import io.reactivex.r

/**
 * Contract only; how leads are stored and emitted depends on each implementation.
 */
interface CarLeadStore {
    fun observeLeads(): r<List<IncompleteCarLeadCreationData>>
    fun saveLead(lead: IncompleteCarLeadCreationData)
    fun clearLeads()
}
