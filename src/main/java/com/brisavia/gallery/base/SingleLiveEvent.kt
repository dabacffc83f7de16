package com.brisavia.gallery.base

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

// Delivers each value set to it to the observer only once.
class SingleLiveEvent<T> : MutableLiveData<T>() {

  /**
   * Set by every setValue and cleared by the first wrapped observer to see it, so with several
   * observers only one receives each value.
   */
  private val pending = AtomicBoolean(false)

  override fun observe(owner: LifecycleOwner, observer: Observer<@JvmSuppressWildcards T>) {
    // Observe the internal MutableLiveData
    super.observe(owner, Observer { t ->
      if (pending.compareAndSet(true, false)) {
        observer.onChanged(t)
      }
    })
  }

  override fun setValue(value: T?) {
    pending.set(true)
    super.setValue(value)
  }
}
