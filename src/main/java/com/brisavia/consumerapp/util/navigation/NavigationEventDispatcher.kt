package com.brisavia.consumerapp.util.navigation

import android.arch.lifecycle.m
import android.arch.lifecycle.r

class NavigationEventDispatcher : r() {
  /**
   * A var, so reassigning it leaves anyone holding the old instance on that one.
   */
  var events: m<NavigationEvent> = m()
}
