/*
 * Sets the navigator field of an already built CarSearchFilterFragment; a second call replaces the
 * earlier value.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter;

import com.brisavia.consumerapp.util.navigation.NavigationManager;

public final class CarSearchFilterMembersInjector {
  public static void injectNavigator(CarSearchFilterFragment instance, NavigationManager navigator) {
    instance.navigator = navigator;
  }
}
