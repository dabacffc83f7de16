/*
 * Wraps actions into forward, appointment-back and user-state events. toString returns the class
 * name, but both data subclasses generate their own toString.
 */
package com.brisavia.consumerapp.util.navigation

sealed class NavigationEvent {

  override fun toString(): String = javaClass.simpleName

  data class NextNavigationEvent(val navigationAction: NavigationEvent2) : NavigationEvent()

  data class BackNavigationEvent(val navigationAction: AppointmentNavigation) : NavigationEvent()

  class UserStateChangeEvent(val userStateChangeAction: CarLeadNavigation) : NavigationEvent()
}
