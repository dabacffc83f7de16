/*
 * Immutable content record; only detailsType and modelState must be given, every other field has a
 * default.
 */
package com.brisavia.consumerapp.ui.magazines.model

class MagazineContent(
    val detailsType: CmsDetailsType,
    val payload: String = "",
    val title: String = "",
    val publishedDuration: String = "",
    val hasHeader: Boolean = false,
    val hasFooter: Boolean = false,
    val isPremium: Boolean = false,
    val modelState: ModelState
)
