/*
 * Turns gallery arguments into a GalleryUiModel published through state. Later calls replace that
 * model with a copy whose screen state has changed.
 */
package com.brisavia.gallery.gallery

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModel
import com.brisavia.gallery.base.SingleLiveEvent

class GalleryViewModel : ViewModel() {

  val state = SingleLiveEvent<GalleryUiModel>()

  @SuppressLint("ResourceType")
  fun loadPhotos(photoUrls: List<String>, options: GalleryOptions) {
    state.value = GalleryUiModel(
      photoUrls = photoUrls,
      scaleType = options.scaleType,
      position = options.initialPosition,
      imageCountFormat = options.imageCountFormat,
      withImageCount = options.indicatorEnabled,
      withCloseButton = options.clickable,
      placeholder = options.placeholderResId,
      error = options.errorResId
    )
  }

  /**
   * Flips between the idle and shown states and clears position. If there is no model yet, it
   * starts a new one in the shown state.
   */
  fun retry() {
    state.value = state.value?.run {
      when(screenState) {
        is ScreenState.IdleState -> copy(screenState = ScreenState.ShownState(), position = null)
        is ScreenState.ShownState -> copy(screenState = ScreenState.IdleState, position = null)
      }
    } ?: GalleryUiModel(screenState = ScreenState.ShownState())
  }

  fun setLoading(isLoaded: Boolean) {
    // Only true switches to ShownState(false); false leaves state unchanged.
    if (isLoaded) state.value = state.value?.copy(screenState = ScreenState.ShownState(false))
        ?: GalleryUiModel(screenState = ScreenState.ShownState(false))
  }
}
