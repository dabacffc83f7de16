/*
 * Creates view models on request: each accepted request gets a new GalleryViewModel, and any other
 * request throws.
 */
package com.brisavia.gallery.base

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.brisavia.gallery.gallery.GalleryViewModel

class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel?> create(modelClass: Class<T>): T =
      when {
        // True for GalleryViewModel and its supertypes, so asking for ViewModel itself also yields
        // a GalleryViewModel.
        modelClass.isAssignableFrom(GalleryViewModel::class.java).not() -> {
          throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }

        else -> GalleryViewModel() as T
      }
}
