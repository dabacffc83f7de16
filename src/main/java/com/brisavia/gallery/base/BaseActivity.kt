/*
 * Sets the subclass's layout in onCreate and gives it a view model that the subclass builds from
 * one factory held by each activity.
 */
package com.brisavia.gallery.base

import android.arch.lifecycle.ViewModel
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

abstract class BaseActivity<T : ViewModel> : AppCompatActivity() {

  protected abstract val layoutResId: Int
  protected abstract fun createViewModel(viewModelFactory: ViewModelFactory): T

  private val viewModelFactory = ViewModelFactory()

  /**
   * Runs only on the first read of viewModel, not when the activity is constructed.
   */
  private val viewModelLazy = lazy { createViewModel(viewModelFactory) }
  protected val viewModel: T by viewModelLazy

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(layoutResId)
  }
}
