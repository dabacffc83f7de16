package com.brisavia.consumerapp.data.branch

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.dto.cardlead.BranchDto as Branch
import io.reactivex.Single

/**
 * Repository for branches.
 */
class BranchRepository(private val remoteDataSource: BranchRemoteDataSource) {

    /**
     * Performs a branches search based on the given hash location.
     */
    fun searchBranches(locale: String, hash: String?, latitude: Double, longitude: Double): Single<Result<List<Branch>>> {
        // The location parts are passed through unchanged. They are packed into a HashLocation
        // body only in the remote data source.
        return remoteDataSource.searchBranches(locale, hash, latitude, longitude)
    }
}
