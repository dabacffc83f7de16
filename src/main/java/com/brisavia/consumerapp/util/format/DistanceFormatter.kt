/*
 * Builds distance text as a locale-formatted number, a space, and then either the translated
 * general distance unit or a unit the caller gives.
 */
package com.brisavia.consumerapp.util.format

import com.brisavia.consumerapp.util.translation.TranslationManager

class DistanceFormatter(
    private val numberFormatter: NumberFormatter,
    private val translationManager: TranslationManager
) {

    fun formatDistance(input: Int): String =
        numberFormatter.formatNumber(input) + " " +
            translationManager.translate("consumerapp_General_DistanceUnit")

    fun formatDistanceWithUnit(distance: Long, unit: String): String =
        numberFormatter.formatNumber(distance) + " " + unit
}
