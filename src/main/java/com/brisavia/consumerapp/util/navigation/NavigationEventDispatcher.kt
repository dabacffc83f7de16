/*
 * ViewModel holding a MutableLiveData of NavigationEvent, which callers can replace because it is
 * a var.
 */
package com.brisavia.consumerapp.util.navigation

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class NavigationEventDispatcher : ViewModel() {
  var events: MutableLiveData<NavigationEvent> = MutableLiveData()
}
