/*
 * Seller badges, each carrying the string value that identifies it.
 */
package com.brisavia.consumerapp.domain.classifieds.search

sealed class SellerBadge(
    val value: String
) {
    object RetailReadyBadge: SellerBadge("retail-ready")
}
