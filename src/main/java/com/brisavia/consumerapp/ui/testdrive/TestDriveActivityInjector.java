/*
 * Sets the NavigationManager on a TestDriveActivity by writing its navigator field directly, so
 * that field cannot be private.
 */
package com.brisavia.consumerapp.ui.testdrive;

import com.brisavia.consumerapp.util.navigation.NavigationManager;

public final class TestDriveActivityInjector {
  public static void injectNavigator(TestDriveActivity instance, NavigationManager navigator) {
    instance.navigator = navigator;
  }
}
