/*
 * Models each car shown in the car list as one state of a sealed CarOffer hierarchy under
 * CarListEntry, so code branching on an offer sees a closed set of nested states. Each state
 * overrides the shared open properties of the base class and adds its own fields, such as branch,
 * address, appointment, time left or sale date; iconUrl and priceTextAdditionalInfo are var, so
 * they can change after construction. Only WithAppointment and MissedAppointment set
 * isDirectBooking, and the others keep the base default of false. NoOffer sends an empty priceText
 * and a priceSize of -1 to the base class, and Auction sends an empty priceText. AcceptOffer
 * extends Auction and overrides priceText, so reading it returns AcceptOffer's own value rather
 * than the empty one. Auction is a plain open class, not a data class, so two Auction instances
 * are equal only if they are the same object.
 */
package com.brisavia.consumerapp.ui.cars

/**
 * A car entry of the car list; each subclass describes one state of the offer.
 */
sealed class CarOffer(
    open val iconUrl: String = "",
    open val carText: String,
    open val priceText: String,
    open val priceTextAdditionalInfo: String = "",
    open val priceSize: Int,
    open val cannotPriceCar: Boolean,
    open val carHash: String,
    open val isDirectBooking: Boolean = false,
) : CarListEntry() {

    /**
     * Offer with an appointment at a branch.
     */
    data class WithAppointment(
        override var iconUrl: String,
        override val carText: String,
        override val priceText: String,
        override var priceTextAdditionalInfo: String,
        override val priceSize: Int,
        override val cannotPriceCar: Boolean,
        override val carHash: String,
        override val isDirectBooking: Boolean,
        val branchName: String,
        val address: String,
        val appointment: String,
    ) : CarOffer(
        iconUrl, carText, priceText, priceTextAdditionalInfo, priceSize, cannotPriceCar, carHash,
        isDirectBooking
    )

    /**
     * Consumer had an appointment for a handover but did not come to it.
     */
    data class MissedAppointment(
        override var iconUrl: String,
        override val carText: String,
        override val priceText: String,
        override var priceTextAdditionalInfo: String,
        override val priceSize: Int,
        override val cannotPriceCar: Boolean,
        override val carHash: String,
        override val isDirectBooking: Boolean,
        val branchName: String,
        val address: String,
        val appointment: String,
    ) : CarOffer(
        iconUrl, carText, priceText, priceTextAdditionalInfo, priceSize, cannotPriceCar, carHash,
        isDirectBooking
    )

    /**
     * The consumer agreed to sell the car at a branch; the handover is pending.
     */
    data class PendingHandover(
        override var iconUrl: String,
        override val carText: String,
        override val priceText: String,
        override var priceTextAdditionalInfo: String,
        override val priceSize: Int,
        override val cannotPriceCar: Boolean,
        override val carHash: String,
        val branchName: String,
        val address: String,
        val timeLeft: String,
    ) : CarOffer(iconUrl, carText, priceText, priceTextAdditionalInfo, priceSize, cannotPriceCar, carHash)

    /**
     * No appointment has been planned yet.
     */
    data class NoAppointment(
        override var iconUrl: String,
        override val carText: String,
        override val priceText: String,
        override var priceTextAdditionalInfo: String,
        override val priceSize: Int,
        override val cannotPriceCar: Boolean,
        override val carHash: String,
    ) : CarOffer(iconUrl, carText, priceText, priceTextAdditionalInfo, priceSize, cannotPriceCar, carHash)

    /**
     * The car has been sold at a branch.
     */
    data class Sold(
        override var iconUrl: String,
        override val carText: String,
        override val priceText: String,
        override var priceTextAdditionalInfo: String = "consumerapp_MyCars_Sold_SoldPrice",
        override val priceSize: Int,
        override val cannotPriceCar: Boolean,
        override val carHash: String,
        val branchName: String,
        val address: String,
        val soldOnDate: String,
    ) : CarOffer(iconUrl, carText, priceText, priceTextAdditionalInfo, priceSize, cannotPriceCar, carHash)

    /**
     * A handover appointment at a branch was missed.
     */
    data class MissedHandover(
        override var iconUrl: String,
        override val carText: String,
        override val priceText: String,
        override var priceTextAdditionalInfo: String = "consumerapp_Mycars_OnsiteOffer",
        override val priceSize: Int,
        override val cannotPriceCar: Boolean,
        override val carHash: String,
        val branchName: String = "",
        val address: String,
        val appointment: String,
    ) : CarOffer(iconUrl, carText, priceText, priceTextAdditionalInfo, priceSize, cannotPriceCar, carHash)

    /**
     * A handover appointment at a branch is booked.
     */
    data class BookedHandover(
        override var iconUrl: String,
        override val carText: String,
        override val priceText: String,
        override var priceTextAdditionalInfo: String = "consumerapp_Mycars_OnsiteOffer",
        override val priceSize: Int,
        override val cannotPriceCar: Boolean,
        override val carHash: String,
        val branchName: String = "",
        val address: String,
        val appointment: String,
    ) : CarOffer(iconUrl, carText, priceText, priceTextAdditionalInfo, priceSize, cannotPriceCar, carHash)

    /**
     * Any state not covered by the other offers.
     */
    data class Unknown(
        override var iconUrl: String,
        override val carText: String,
        override val priceText: String,
        override var priceTextAdditionalInfo: String,
        override val priceSize: Int,
        override val cannotPriceCar: Boolean,
        override val carHash: String,
        val branchName: String,
        val address: String,
        var appointment: String,
        val timeLeft: String,
    ) : CarOffer(iconUrl, carText, priceText, priceTextAdditionalInfo, priceSize, cannotPriceCar, carHash)

    /**
     * Expired offer.
     */
    data class OfferExpired(
        override var iconUrl: String,
        override val carText: String,
        override val priceText: String,
        override var priceTextAdditionalInfo: String,
        override val priceSize: Int,
        override val cannotPriceCar: Boolean,
        override val carHash: String,
    ) : CarOffer(iconUrl, carText, priceText, priceTextAdditionalInfo, priceSize, cannotPriceCar, carHash)

    /**
     * Ask for pricing: if we don't have any auction price
     */
    data class NoOffer(
        override var iconUrl: String,
        override val carText: String,
        override var priceTextAdditionalInfo: String = "consumerapp_MyCars_CarNotPriced_Text",
        override val cannotPriceCar: Boolean = true,
        override val carHash: String,
    ) : CarOffer(iconUrl, carText, priceText = "", priceTextAdditionalInfo = priceTextAdditionalInfo, priceSize = -1, cannotPriceCar = cannotPriceCar, carHash = carHash)

    /**
     * Ask for an auction price
     */
    open class Auction(
        override var iconUrl: String,
        override val carText: String,
        override var priceTextAdditionalInfo: String,
        override val priceSize: Int,
        override val cannotPriceCar: Boolean,
        override val carHash: String,
        open val auctionEndsOnText: String,
    ) : CarOffer(iconUrl, carText,
        priceText = "",
        priceTextAdditionalInfo,
        priceSize,
        cannotPriceCar,
        carHash
    )

    /**
     * You (Consumer) can accept our offer
     */
    data class AcceptOffer(
        override var iconUrl: String,
        override val carText: String,
        override val priceText: String,
        override var priceTextAdditionalInfo: String,
        override val priceSize: Int,
        override val cannotPriceCar: Boolean,
        override val carHash: String,
        override val auctionEndsOnText: String,
    ) : Auction(iconUrl, carText, priceTextAdditionalInfo, priceSize, cannotPriceCar, carHash, auctionEndsOnText)

    /**
     * Nested in CarOffer but extending CarListEntry directly, so a section header can sit in the
     * same list as offers while never counting as a CarOffer state. Code that branches over the
     * CarOffer states therefore never meets it, and only checks on CarListEntry have to handle it.
     * Because it is a data class on sectionTitle alone, two headers with the same title are equal
     * and share a hashCode. Anything that compares list entries by equality, such as a diff of the
     * list, will then treat them as the same item.
     */
    data class BookSection(val sectionTitle: String) : CarListEntry()
}
