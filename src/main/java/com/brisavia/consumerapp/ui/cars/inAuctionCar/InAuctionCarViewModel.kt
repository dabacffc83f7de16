/*
 * Converts a BookingState into display strings and publishes them as an InAuctionCarState through
 * uiState, which the fragment observes.
 */
package com.brisavia.consumerapp.ui.cars.inAuctionCar

import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.format.DistanceFormatter
import com.brisavia.consumerapp.util.image.ImageSize
import com.brisavia.consumerapp.util.image.toImageUrl
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.translation.TranslationManager

class InAuctionCarViewModel(
    override val navigator: NavigationManager,
    private val mileageFormatter: DistanceFormatter,
    private val dateFormatter: DateFormatter,
    private val translationManager: TranslationManager
) : BaseViewModel(navigator) {

    /**
     * Holds no value until handleConfig is called, and each call replaces the previous state.
     */
    val uiState = MutableLiveData<InAuctionCarState>()

    /**
     * Must run on the main thread because setValue is used. For manufacturer "Seat", mainType
     * "Ibiza" and builtYear 0, the title is "Seat - Ibiza" and the type text is just "Ibiza",
     * because the year becomes empty and is filtered out. A null auctionEndsOn yields an empty end
     * text.
     */
    fun handleConfig(carLeadEntity: BookingState) {
        val car = carLeadEntity.car
        val carDetail = car.carDetail
        uiState.setValue(
            InAuctionCarState(
                item = InAuctionCarItem(
                    imageUrl = carDetail
                        .manufacturerCode
                        .toImageUrl(ImageSize.LARGE),
                    carTitle = concatFilteredByEmpty(
                        carDetail.manufacturer,
                        carDetail.mainType
                    ),
                    builtAndMainTypeText = concatFilteredByEmpty(
                        takeIfPositive(carDetail.builtYear),
                        carDetail.mainType
                    ),
                    mileageText = mileageFormatter.formatDistance(carDetail.mileage),
                    auctionEndsOnText = car.auctionEndsOn?.let { dateEnds ->
                        dateFormatter.formatDate(dateEnds, "dd MMM yyyy", true)
                    }.orEmpty()
                )
            )
        )
    }

    // Joins the non-empty values with " - "
    private fun concatFilteredByEmpty(vararg values: String): String =
        values.filter { it.isNotEmpty() }.joinToString(" - ")

    /**
     * Zero or negative years become an empty string, so concatFilteredByEmpty drops them.
     */
    private fun takeIfPositive(value: Int): String = if (value > 0) value.toString() else ""

}
