/*
 * Turns the car details of a BookingState into display strings for the no-offer screen and
 * publishes them on stateLiveData as a NoOfferCarState, which the fragment observes.
 */
package com.brisavia.consumerapp.ui.cars.noOffer

import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.util.format.DistanceFormatter
import com.brisavia.consumerapp.util.image.ImageLoader
import com.brisavia.consumerapp.util.image.ImageSize
import com.brisavia.consumerapp.util.navigation.NavigationManager

class NoOfferCarViewModel(
        override val navigator: NavigationManager,
        private val mileageFormatter: DistanceFormatter
) : BaseViewModel(navigator) {

    val stateLiveData = MutableLiveData<NoOfferCarState>()

    fun handleConfig(carLeadEntity: BookingState) {
        val car = carLeadEntity.car
        val carDetail = car.carDetail

        val title = joinNonEmpty(carDetail.manufacturer, carDetail.mainType)

        val detailsAndType = joinNonEmpty(carDetail.builtYear.toPositiveYearOrEmpty(), carDetail.subType)

        val mileage = mileageFormatter.formatDistance(carDetail.mileage)
        val logo = ImageLoader.buildUrl(carDetail.manufacturerCode, ImageSize.LARGE)

        val noOfferCarItem = NoOfferCarItem(logo, title, detailsAndType, mileage)
        stateLiveData.value = NoOfferCarState(noOfferCarItem)
    }

    /**
     * Drops empty parts before joining with " - ". So ("A", "") gives "A", ("A", "B") gives "A -
     * B", and two empty parts give "". Parts that are blank but not empty are kept.
     */
    private fun joinNonEmpty(vararg elements: String): String =
            elements.filter { it.isNotEmpty() }.joinToString(separator = " - ")

    /**
     * A year of 0 or below becomes "", so joinNonEmpty leaves it out of the type text. For
     * example, 2015 gives "2015".
     */
    private fun Int.toPositiveYearOrEmpty(): String =
            if (this > 0) toString() else ""
}
