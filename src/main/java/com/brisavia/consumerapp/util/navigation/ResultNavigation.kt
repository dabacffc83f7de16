/*
 * Confirm or dismiss outcomes, which unlike the other sealed action types do not extend
 * NavigationAction.
 */
package com.brisavia.consumerapp.util.navigation

sealed class ResultNavigation {
  object Confirm : ResultNavigation()
  object Dismiss : ResultNavigation()
}
