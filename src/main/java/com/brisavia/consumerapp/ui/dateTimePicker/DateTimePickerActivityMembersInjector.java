/*
 * Hands a NavigationManager to a DateTimePickerActivity by writing it straight into the activity's
 * navigator field, with no null check or return value.
 */
package com.brisavia.consumerapp.ui.dateTimePicker;

import com.brisavia.consumerapp.util.navigation.NavigationManager;

public final class DateTimePickerActivityMembersInjector {
  public static void injectNavigator(DateTimePickerActivity instance, NavigationManager navigator) {
    instance.navigator = navigator;
  }
}
