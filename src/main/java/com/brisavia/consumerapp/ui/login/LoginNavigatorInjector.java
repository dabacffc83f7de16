/*
 * Sets the navigation manager on a LoginActivity's navigator field, as member injection into an
 * activity instance that already exists.
 */
package com.brisavia.consumerapp.ui.login;

import com.brisavia.consumerapp.util.navigation.NavigationManager;

/**
 * Injects the navigator into LoginActivity.
 */
public final class LoginNavigatorInjector {

  public static void injectNavigator(LoginActivity instance, NavigationManager navigator) {
    instance.navigator = navigator;
  }
}
