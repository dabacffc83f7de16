/*
 * Immutable seller profile that keeps both a SellerType and a separate numeric type code, plus
 * descriptive text, logo and header Image values, and lists of addresses and contacts.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

import com.brisavia.consumerapp.domain.classifieds.search.SellerType

data class Seller(
    val id: String,
    val externalId: String,
    val type: SellerType,
    val typeCode: Int,
    val name: String,
    val description: String,
    val website: String,
    val services: String,
    val logoImage: Image,
    val headerImage: Image,
    val addresses: List<com.brisavia.consumerapp.domain.classifieds.listing.Address>,
    val contacts: List<com.brisavia.consumerapp.domain.classifieds.listing.Contact>,
)
