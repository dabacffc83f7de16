/*
 * Declares storage for incomplete car leads: a single-emission Single read, save and clear.
 */
package com.brisavia.consumerapp.data.carlead

import io.reactivex.Single

interface CarLeadStore {
    fun observeLeads(): Single<List<IncompleteCarLeadCreationData>>
    fun saveLead(lead: IncompleteCarLeadCreationData)
    fun clearLeads()
}
