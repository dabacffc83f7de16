/*
 * Wraps BranchApi so that branch searches return a Single of Result rather than a raw Retrofit
 * Response.
 */
package com.brisavia.consumerapp.data.branch

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.dto.cardlead.BranchDto as Branch
import com.brisavia.consumerapp.data.geo.HashLocation
import io.reactivex.Single

/**
 * Remote datasource for branches.
 */
class BranchRemoteDataSource : BaseApiRepository() {

    /**
     * Performs a branches search based on the given hash location.
     */
    fun searchBranches(locale: String, hash: String?, latitude: Double, longitude: Double)
            : Single<Result<List<Branch>>> {

        // For example ("de", null, 52.5, 13.4) posts HashLocation(null, 52.5, 13.4) with
        // ?locale=de, and a null hash is passed on as is.
        return createService(BranchApi::class.java)
            .searchBranches(locale, HashLocation(hash, latitude, longitude))
            .convertToApiResult()
    }
}
