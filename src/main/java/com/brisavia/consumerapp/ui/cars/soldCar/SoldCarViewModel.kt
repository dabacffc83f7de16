/*
 * Builds the display strings for the sold-car screen from the car, price and branch of a
 * BookingState. It uses the injected formatters for price, country and mileage, and publishes the
 * result on stateLiveData as a SoldCarState for the fragment to observe.
 */
package com.brisavia.consumerapp.ui.cars.soldCar

import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.domain.Branch
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.util.format.CountryFormatter
import com.brisavia.consumerapp.util.format.DistanceFormatter
import com.brisavia.consumerapp.util.format.PriceFormatter
import com.brisavia.consumerapp.util.image.ImageLoader
import com.brisavia.consumerapp.util.image.ImageSize
import com.brisavia.consumerapp.util.navigation.NavigationManager

class SoldCarViewModel(
        override val navigator: NavigationManager,
        private val priceFormatter: PriceFormatter,
        private val countryFormatter: CountryFormatter,
        private val mileageFormatter: DistanceFormatter
) : BaseViewModel(navigator) {

    /**
     * Readable from outside but only replaceable here, so the fragment keeps observing the same
     * LiveData instance.
     */
    var stateLiveData = MutableLiveData<SoldCarState>()
        private set

    fun handleConfig(carLeadEntity: BookingState) {
        val car = carLeadEntity.car
        val carDetail = car.carDetail
        val branch = car.branch

        val price = priceFormatter.formatAmount(car.carPrice.price)

        val title = joinMakeAndModel(carDetail.manufacturer, carDetail.mainType)

        val carYearAndType = joinBuiltAndType(
                if (carDetail.builtYear > 0) carDetail.builtYear.toString() else "",
                carDetail.subType
        )

        val mileage = mileageFormatter.formatDistance(carDetail.mileage)
        val branchTitle = branch.name
        val address = buildAddress(branch)
        // Blank covers both an empty and a whitespace-only formatted price, and either one makes
        // the fragment hide the sold-for group.
        val hasPrice = !price.isBlank()
        val logo = ImageLoader.buildUrl(carDetail.manufacturerCode, ImageSize.LARGE)
        val soldCarItem = SoldCarItem(title, carYearAndType, mileage, branchTitle, address, price, hasPrice, logo)
        stateLiveData.value = SoldCarState(soldCarItem)
    }

    /**
     * Joins with " - " and then strips a dangling separator. ("A", "") becomes "A - " and then
     * "A", ("", "B") gives "B", and two empty strings give "" because the lone " - " is removed as
     * a prefix.
     */
    private fun joinMakeAndModel(make: String, model: String): String {
        return (make + " - " + model).removePrefix(" - ").removeSuffix(" - ")
    }

    private fun joinBuiltAndType(builtYear: String, type: String): String {
        return (builtYear + " - " + type).removePrefix(" - ").removeSuffix(" - ")
    }

    /**
     * Formats the street, a line break, then zip code and city, a comma and the country name.
     * Without a country code the name part is empty, so the string ends in ", ".
     */
    private fun buildAddress(branch: Branch?): String {
        val countryName = branch?.countryCode?.let { countryFormatter.formatCountryName(it) }.orEmpty()
        return "${branch?.street}\n${branch?.zipCode} ${branch?.city}, $countryName"
    }
}
