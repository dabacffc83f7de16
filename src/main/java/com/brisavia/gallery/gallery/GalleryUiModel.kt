/*
 * Immutable snapshot of the gallery screen: a screen state that starts idle, plus optional
 * settings such as photo URLs, fit mode, position and counters, each null until set.
 */
package com.brisavia.gallery.gallery

data class GalleryUiModel(
    val screenState: ScreenState = ScreenState.IdleState,
    val photoUrls: List<String>? = null,
    val scaleType: ImageFitMode? = null,
    val position: Int? = null,
    val imageCountFormat: String? = null,
    val withCloseButton: Boolean? = null,
    val withImageCount: Boolean? = null,
    val backgroundColor: Int? = null,
    val progress: Int? = null,
    val placeholder: Int? = null,
    val error: Int? = null
)
