/*
 * Closed set of VAT states, each a singleton that pairs a numeric id with a translation key.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

sealed class VatType(
    val id: Long,
    val translationKey: String,
) {

    object VatApplied : VatType(
        1054L,
        "consumerapp_CarDetails_VatApplied_Text",
    )

    object VatNotApplied : VatType(
        1053L,
        "consumerapp_CarDetails_VatNotApplied_Text",
    )

    object VatUnknown : VatType(
        -1L,
        "",
    )

    companion object {
        /**
         * Ids 1054 and 1053 map to the known states; any other id, including -1, falls back to
         * VatUnknown, so a lookup never throws.
         */
        fun fromId(id: Long): VatType {
            return when (id) {
                VatApplied.id -> VatApplied
                VatNotApplied.id -> VatNotApplied
                else -> VatUnknown
            }
        }
    }

}
