/*
 * Remote source for login, where logging in means posting the contact info to the car-lead search
 * and wrapping the response in a Result.
 */
package com.brisavia.consumerapp.data.dagger.remote

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.carsearch.CarSearchResponseDto
import com.brisavia.consumerapp.data.contact.ContactInfo
import io.reactivex.Single

class LoginRemoteDataSource : BaseApiRepository() {

    /**
     * Asks the inherited createService for a LoginApi on each call, then converts the response
     * with toApiResult.
     */
    fun login(loginCredentialsDto: ContactInfo): Single<Result<CarSearchResponseDto>> {
        return createService(LoginApi::class.java)
            .searchCarLeads(loginCredentialsDto)
            .toApiResult()
    }

}
