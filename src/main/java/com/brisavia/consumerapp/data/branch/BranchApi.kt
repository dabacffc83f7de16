package com.brisavia.consumerapp.data.branch

import com.brisavia.consumerapp.data.dto.cardlead.BranchDto as Branch
import com.brisavia.consumerapp.data.geo.HashLocation
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Apis about branches.
 */
interface BranchApi {

    /**
     * Performs a branches search based on the given hash location.
     */
    @POST("v1/consumer/branch/search")
    fun searchBranches(@Query("locale") locale: String, @Body hashLocation: HashLocation): Single<Response<List<Branch>>>
}
