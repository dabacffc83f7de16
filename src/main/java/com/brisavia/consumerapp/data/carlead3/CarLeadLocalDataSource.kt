/*
 * Wraps the car-lead creation DAO from the app database so that incomplete lead drafts can be
 * read, saved and cleared.
 */
package com.brisavia.consumerapp.data.carlead3

import com.brisavia.consumerapp.data.base.local.LocalDataSource
import com.brisavia.consumerapp.data.carlead.IncompleteCarLeadCreationData
import io.reactivex.Single

class CarLeadLocalDataSource() : LocalDataSource() {

    /**
     * Lazy, so the DAO is taken from appDatabase on first use rather than when the source is
     * built.
     */
    private val carLeadCreationDao by lazy { appDatabase.carLeadCreationDao() }

    fun getIncompleteCarLeads(): Single<List<IncompleteCarLeadCreationData>> {
        return carLeadCreationDao.observeLeads()
    }

    fun saveIncompleteCarLead(incompleteCarLeadCreationData: IncompleteCarLeadCreationData) {
        carLeadCreationDao.saveLead(incompleteCarLeadCreationData)
    }

    fun clearIncompleteCarLead() {
        carLeadCreationDao.clearLeads()
    }
}
