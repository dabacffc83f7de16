/*
 * Formats numbers in the current locale and appends the currency string with no space between
 * them. The two amount methods return an empty string for zero or negative values, and they drop
 * the currency when skipCurrency is set.
 */
package com.brisavia.consumerapp.util.format

import com.brisavia.consumerapp.util.locale.LocaleWrapper
import com.brisavia.consumerapp.util.view.isWhole

import java.text.DecimalFormat
import java.text.NumberFormat

class PriceFormatter(
    private val localeWrapper: LocaleWrapper,
    private val currency: String
) {

    /**
     * Unlike the amount methods, this formats zero and negative prices and always adds the
     * currency.
     */
    fun formatPrice(price: Number): String =
        NumberFormat.getNumberInstance(localeWrapper.locale).format(price) + currency

    private fun currencySuffix(skipCurrency: Boolean) = if (skipCurrency) "" else currency

    fun formatAmount(amount: Long = 0, skipCurrency: Boolean = false): String {
        return if (amount > 0) {
            NumberFormat.getNumberInstance(localeWrapper.locale)
                .format(amount) + currencySuffix(skipCurrency)
        } else ""
    }

    /**
     * Divides before formatting. For example, 1050 with scale 100 gives 10.5, which is not whole,
     * so it shows two decimals ("10.50" in English). 1000 with scale 100 gives 10.0 and shows as
     * "10".
     */
    fun formatScaledAmount(amount: Long, scale: Int, skipCurrency: Boolean = false) =
        (amount / scale.toDouble()).let {
            if (it > 0) {
                val numberFormat = DecimalFormat.getNumberInstance(localeWrapper.locale)
                val fractionDigitsCount = if (it.isWhole()) 0 else 2
                numberFormat.minimumFractionDigits = fractionDigitsCount
                numberFormat.maximumFractionDigits = fractionDigitsCount
                numberFormat.format(it) + currencySuffix(skipCurrency)
            } else ""
        }
}
