/*
 * Accepts a click, then blocks further clicks for 500 ms; the Throttle lives in the companion, so
 * one lock covers every implementer.
 */
package com.brisavia.consumerapp.util

import android.view.View

interface DebouncedClickListener : View.OnClickListener {

  override fun onClick(v: View) {
    if (throttle.ready) {
      throttle.ready = false
      // Clicks are accepted again after 500 ms
      v.postDelayed(action, 500)
      onDebouncedClick(v)
    }
  }

  fun onDebouncedClick(v: View)

  companion object {
    private val throttle = Throttle(true)
    val action: () -> Unit = { throttle.ready = true }
  }
}
