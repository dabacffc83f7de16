/*
 * Holds the search screen's loading status and optional merchant details.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch

import com.brisavia.consumerapp.ui.classifieds.cardetail.MerchantInformation

data class CarSearchUiModel(
    val loadingStatus: LoadingStatus,
    val merchantInformation: MerchantInformation? = null
)
