/*
 * Assigns a HomePresenter to a HomeFragment's homeHeader field directly, with no checks.
 */
package com.brisavia.consumerapp.ui.home;

import com.brisavia.consumerapp.ui.home.presenter.HomePresenter;

public final class HomeFragmentMembersInjector {
  public static void injectMenuItem(HomeFragment instance, HomePresenter homeHeader) {
    instance.homeHeader = homeHeader;
  }
}
