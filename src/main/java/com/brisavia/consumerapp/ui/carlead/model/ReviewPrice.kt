/*
 * A review price is either an Int size, an error message or a price string.
 */
package com.brisavia.consumerapp.ui.carlead.model

sealed class ReviewPrice {
    class PriceSize(val size: Int) : ReviewPrice()
    class ErrorPrice(val errorMessage: String) : ReviewPrice()
    class PriceValue(val price: String) : ReviewPrice()
}
