/*
 * Sends a car's marketing property through the repository, reducing the update's emission to Unit
 * so callers see only completion or error.
 */
package com.brisavia.consumerapp.di.images

import com.brisavia.consumerapp.data.api.MarketingRepository
import com.brisavia.consumerapp.util.marketing.MarketingPropertyModel
import io.reactivex.Single

/**
 * Class for handling the logic to send marketing property
 */
class MarketingPropertyUseCase(private val repository: MarketingRepository) {

    fun sendMarketingProperty(marketingPropertyModel: MarketingPropertyModel): Single<Unit> {
        val observable = repository.updateMarketingProperty(
            carHash = marketingPropertyModel.carHash,
            marketingProperty = marketingPropertyModel.marketingProperty,
        ).flatMap {
            // The update's value is discarded; an error from the repository passes through
            // unchanged.
            Single.just(Unit)
        }
        return observable
    }
}
