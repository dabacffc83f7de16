/*
 * Holds a price offer with its expiry, a size value and a visibility flag, and decides whether the
 * price can be shown as an amount. A price is valid only when it is above zero. cannotPrice is
 * fixed at construction from that check and canSeePrice, and displayPrice uses it to choose
 * between the formatted amount and a message the caller supplies. The parcel layout must stay in
 * the order writeToParcel uses.
 */
package com.brisavia.consumerapp.domain

import android.os.Parcel
import android.os.Parcelable
import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider
import com.brisavia.consumerapp.util.format.PriceFormatter
import java.util.Date

class CarPrice(
    val price: Long = 0,
    val priceExpired: Date? = null,
    val priceSize: Int = 4,
    val canSeePrice: Boolean = false
) : Parcelable, ValidationResultProvider {

    override fun getValidationResult(): ValidationResult = validate()

    // Computed once: the price is invalid although the user may see it
    val cannotPrice: Boolean = !validate().isValid && canSeePrice

    fun validate(): BackendDataValidationResult {
        var errorMessage: String? = null

        val isValid = price > 0
        if (!isValid) {
            // trim drops the trailing newline, so the message is exactly "[CarPrice]: Invalid
            // price".
            errorMessage = "[CarPrice]: Invalid price\n".trim()
        }

        return BackendDataValidationResult(isValid, errorMessage)
    }

    /**
     * With price 0 and canSeePrice true, cannotPrice is true and the caller's message is returned.
     * With price 0 and canSeePrice false, the amount 0 is formatted instead. skipCurrency is the
     * inverse of withCurrency.
     */
    fun displayPrice(
        priceFormatter: PriceFormatter,
        withCurrency: Boolean,
        cannotPriceErrorMessage: String
    ): String =
        if (!cannotPrice) {
            priceFormatter.formatAmount(amount = price, skipCurrency = !withCurrency)
        } else {
            cannotPriceErrorMessage
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(price)
        writeSerializable(priceExpired)
        writeInt(priceSize)
        writeInt(if (canSeePrice) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two prices with the same amount are equal even when expiry, size or visibility differ.
     * hashCode uses only that same field, so hashed collections agree with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as CarPrice

        if (price != other.price) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 31 + price.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarPrice(" +
            "price=$price, " +
            "priceExpired=$priceExpired, " +
            "priceSize=$priceSize, " +
            "canSeePrice=$canSeePrice" +
            ")"
    }

    companion object CREATOR : Parcelable.Creator<CarPrice> {
        override fun createFromParcel(parcel: Parcel): CarPrice {
            return CarPrice(
                price = parcel.readLong(),
                priceExpired = parcel.readSerializable() as Date?,
                priceSize = parcel.readInt(),
                canSeePrice = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CarPrice?> {
            return arrayOfNulls(size)
        }
    }
}
