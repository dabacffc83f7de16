/*
 * Singleton navigation targets for car lead screens, carried by
 * NavigationEvent.UserStateChangeEvent.
 */
package com.brisavia.consumerapp.util.navigation

sealed class CarLeadNavigation : NavigationAction() {
  object ToCarLeadDetails : CarLeadNavigation()
  object ToCarLeadSummary : CarLeadNavigation()
  object ToCarLeadList : CarLeadNavigation()
  object ToCarLeadOverview : CarLeadNavigation()
}
