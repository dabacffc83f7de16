/*
 * Remote source for marketing-property updates that turns the raw Retrofit response into the app's
 * Result type.
 */
package com.brisavia.consumerapp.data.api

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.util.marketing.MarketingPropertyDto
import io.reactivex.Single

class MarketingRemoteDataSource : BaseApiRepository() {

    /**
     * Calls the inherited createService for a MarketingApi on every call, and uses the inherited
     * toApiResult to turn the response into a Result.
     */
    fun updateMarketingProperty(carHash: String, marketingProperty: MarketingPropertyDto): Single<Result<Unit>> {
        return createService(MarketingApi::class.java)
            .updateMarketingProperty(carHash, marketingProperty)
            .toApiResult()
    }

}
