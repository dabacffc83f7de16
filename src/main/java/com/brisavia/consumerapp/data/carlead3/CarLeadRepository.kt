/*
 * Gives callers one entry point over the remote car-type lookups, lead creation, and the local
 * store of unfinished lead drafts. The remote methods pass straight through and only add sort
 * defaults. The local save and clear calls are wrapped in Single so they join the same reactive
 * chains as the network calls. Drafts are read with getIncompleteCarLeads, stored with
 * saveIncompleteCarLead, and removed with clearIncompleteCarLead.
 */
package com.brisavia.consumerapp.data.carlead3

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.carlead.IncompleteCarLeadCreationData
import com.brisavia.consumerapp.data.carlead.dto.CarLeadCreationDto
import com.brisavia.consumerapp.data.carlead.paging.PagedResponse
import com.brisavia.consumerapp.data.dto.cardlead.CarLeadDto as CarLead
import io.reactivex.Single

class CarLeadRepository(
    private val remoteDataSource: CarLeadRemoteDataSource,
    private val localDataSource: CarLeadLocalDataSource
) {

    fun getIncompleteCarLeads(): Single<List<IncompleteCarLeadCreationData>> {
        return localDataSource.getIncompleteCarLeads()
    }

    /**
     * Sort defaults to ASC for every lookup except getBuildDates.
     */
    fun getManufacturers(sort: String = "ASC"): Single<Result<PagedResponse>> {
        return remoteDataSource.getManufacturers(sort = sort)
    }

    fun getMainTypes(manufacturer: String, sort: String = "ASC"): Single<Result<PagedResponse>> {
        return remoteDataSource.getMainTypes(manufacturer = manufacturer, sort = sort)
    }

    /**
     * Unlike the other lookups, model comes before manufacturer here and sort defaults to DESC. A
     * positional call getBuildDates("M", "K") therefore sends manufacturer=K, main-type=M and
     * sort=DESC.
     */
    fun getBuildDates(
        model: String,
        manufacturer: String,
        sort: String = "DESC"
    ): Single<Result<PagedResponse>> {
        return remoteDataSource.getBuildDates(
            manufacturer = manufacturer,
            model = model,
            sort = sort
        )
    }

    fun getBodyTypes(
        manufacturer: String,
        model: String,
        buildDate: String,
        sort: String = "ASC"
    ): Single<Result<PagedResponse>> {
        return remoteDataSource.getBodyTypes(
            manufacturer = manufacturer,
            model = model,
            buildDate = buildDate,
            sort = sort
        )
    }

    fun getMainTypeDetails(
        manufacturer: String,
        model: String,
        buildDate: String,
        bodyType: String,
        sort: String = "ASC"
    ): Single<Result<PagedResponse>> {
        return remoteDataSource.getMainTypeDetails(
            manufacturer = manufacturer,
            model = model,
            buildDate = buildDate,
            bodyType = bodyType,
            sort = sort
        )
    }

    fun getMainTypeSubs(
        manufacturer: String,
        model: String,
        buildDate: String,
        bodyType: String,
        variant: String,
        sort: String = "ASC",
    ): Single<Result<PagedResponse>> {
        return remoteDataSource.getMainTypeSubs(
            manufacturer = manufacturer,
            model = model,
            buildDate = buildDate,
            bodyType = bodyType,
            variant = variant,
            sort = sort
        )
    }

    fun createCarLead(carLead: CarLeadCreationDto): Single<Result<CarLead>> {
        return remoteDataSource.createCarLead(carLead = carLead)
    }

    fun saveIncompleteCarLead(incompleteCarLeadCreationData: IncompleteCarLeadCreationData): Single<Unit> {
        // fromCallable defers the DAO write until subscription, so it runs on whatever scheduler
        // the subscriber chooses. Any exception it throws becomes the Single's error, and the
        // emitted value is Unit.
        return Single.fromCallable { localDataSource.saveIncompleteCarLead(incompleteCarLeadCreationData) }
    }

    fun clearIncompleteCarLead(): Single<Unit> {
        // Deferred in the same way as saveIncompleteCarLead, so nothing is cleared unless the
        // Single is subscribed.
        return Single.fromCallable { localDataSource.clearIncompleteCarLead() }
    }
}
