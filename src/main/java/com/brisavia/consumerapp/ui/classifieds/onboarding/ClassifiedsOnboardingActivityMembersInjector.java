/*
 * Assigns a NavigationManager to the navigator field of an existing ClassifiedsOnboardingActivity;
 * calling it again overwrites the previous value.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding;

import com.brisavia.consumerapp.util.navigation.NavigationManager;

public final class ClassifiedsOnboardingActivityMembersInjector {
  public static void injectNavigator(ClassifiedsOnboardingActivity instance,
      NavigationManager navigator) {
    instance.navigator = navigator;
  }
}
