/*
 * Sealed root that AppointmentNavigation, CarLeadNavigation and ResetNavigation extend.
 */
package com.brisavia.consumerapp.util.navigation

sealed class NavigationAction
