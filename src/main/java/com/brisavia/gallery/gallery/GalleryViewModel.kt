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
      initialPosition = options.initialPosition,
      imageCountFormat = options.imageCountFormat,
      indicatorEnabled = options.indicatorEnabled,
      clickable = options.clickable,
      placeholderResId = options.placeholderResId,
      errorResId = options.errorResId,
      emptyResId = options.emptyResId,
      indicatorColorResId = options.indicatorColorResId
    )
  }

  fun retry() {
    // Each retry flips between IdleState and ShownState and clears initialPosition. With no prior
    // state, a minimal model in ShownState is created.
    state.value = state.value?.run {
      when(screenState) {
        is ScreenState.IdleState -> copy(screenState = ScreenState.ShownState(), initialPosition = null)
        is ScreenState.ShownState -> copy(screenState = ScreenState.IdleState, initialPosition = null)
      }
    } ?: GalleryUiModel(screenState = ScreenState.ShownState())
  }

  fun setLoading(isLoaded: Boolean) {
    // Only true updates the state; false leaves it unchanged.
    if (isLoaded) state.value = state.value?.copy(screenState = ScreenState.ShownState(false))
        ?: GalleryUiModel(screenState = ScreenState.ShownState(false))
  }
}
