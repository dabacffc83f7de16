/*
 * Builds the selectable mileage options from the configured mileage list and labels each entry
 * with a translated, number-formatted distance.
 */
package com.brisavia.consumerapp.providers.stores

import com.brisavia.consumerapp.domain.carlead.CarItem
import com.brisavia.consumerapp.util.config.ConfigurationProvider
import com.brisavia.consumerapp.util.format.NumberFormatter
import com.brisavia.consumerapp.util.translation.TranslationManager
import io.reactivex.Flowable

class MileageOptionsUseCase(
    private val translationManager: TranslationManager,
    private val numberFormatter: NumberFormatter,
    private val configurationProvider: ConfigurationProvider
) : UseCase() {

    /**
     * Keys are kept as they are. Only the last entry gets the "more than" label. For example, with
     * three entries, indexes 0 and 1 use "up to" and index 2 uses "more than". An empty list emits
     * an empty ArrayList.
     */
    fun getMileageOptions(): Flowable<ArrayList<CarItem>> =
        configurationProvider.getConfig().mileageList
            .let { list ->
                list.mapIndexed { index, item ->
                    CarItem(item.key, formatMileageLabel(item.value, index == list.lastIndex))
                }
            }
            .let { Flowable.just(ArrayList(it)) }

    private fun formatMileageLabel(value: String, last: Boolean): String {
        val translationKey =
            if (last) "consumerapp_SelectMileage_MoreThan"
            else "consumerapp_SelectMileage_UpTo"
        // The value must parse as an Int, or toInt throws a NumberFormatException while the list
        // is being built. The formatted distance replaces the %km% placeholder.
        return translationManager.translateWithReplacement(
            translationKey, "%km%", formatDistance(value.toInt())
        )
    }

    private fun formatDistance(value: Int) = with(numberFormatter) {
        formatNumber(value)
    } + " " + translationManager.translate("consumerapp_General_DistanceUnit")
}
