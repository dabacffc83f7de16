/*
 * Static helpers that assign a FontProvider and a DateFormatter directly to fields of a
 * DatePickerFragment; the two assignments are independent, so callers may run them in either
 * order.
 */
package com.brisavia.consumerapp.ui.dateTimePicker.date;

import com.brisavia.consumerapp.util.FontProvider;
import com.brisavia.consumerapp.util.format.DateFormatter;

public final class DatePickerActivityMembersInjector {
  public static void injectTracker(DatePickerFragment instance, FontProvider fontManager) {
    instance.fontManager = fontManager;
  }

  public static void injectEventBus(DatePickerFragment instance, DateFormatter dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }
}
