/*
 * Writes a NavigationManager directly into a MainActivity's navigator field, with no checks.
 */
package com.brisavia.consumerapp.ui.home;

import com.brisavia.consumerapp.util.navigation.NavigationManager;

public final class MainActivityMembersInjector {
  public static void injectNavigator(MainActivity instance, NavigationManager navigator) {
    instance.navigator = navigator;
  }
}
