/*
 * A SearchResultBase case pairing CarAdData with the showroom flag, address, merchant text and
 * SellerType.
 */
package com.brisavia.consumerapp.domain.cardata

import com.brisavia.consumerapp.domain.classifieds.search.SellerType

data class SearchResultItem(
    val adData: CarAdData,
    val inShowroom: Boolean,
    val address: String,
    val merchantInfo: String,
    val sellerType: SellerType
) : SearchResultBase()
