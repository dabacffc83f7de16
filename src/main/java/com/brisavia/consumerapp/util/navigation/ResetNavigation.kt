/*
 * NavigationAction subtree holding the Reset singleton action.
 */
package com.brisavia.consumerapp.util.navigation

sealed class ResetNavigation : NavigationAction() {
  object Reset : ResetNavigation()
}
