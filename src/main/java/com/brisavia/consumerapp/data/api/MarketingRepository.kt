/*
 * Repository layer for marketing properties that forwards each update to the remote source
 * unchanged.
 */
package com.brisavia.consumerapp.data.api

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.util.marketing.MarketingPropertyDto
import io.reactivex.Single

class MarketingRepository(private val remoteMarketingProperties: MarketingRemoteDataSource) {

    /**
     * Adds no caching, retry or local state, so errors reach the caller exactly as the remote
     * source returns them.
     */
    fun updateMarketingProperty(carHash: String, marketingProperty: MarketingPropertyDto): Single<Result<Unit>> {
        return remoteMarketingProperties.updateMarketingProperty(carHash, marketingProperty)
    }
}
