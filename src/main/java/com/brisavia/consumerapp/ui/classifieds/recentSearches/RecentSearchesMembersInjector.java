/*
 * Sets two fields on an existing RecentSearchesFragment, one static method per field, callable in
 * either order.
 */
package com.brisavia.consumerapp.ui.classifieds.recentSearches;

import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.SearchFilterLabelFormatter;
import com.brisavia.consumerapp.util.format.DateFormatter;

public final class RecentSearchesMembersInjector {
  /**
   * Stores the given DateFormatter in the fragment's dateFormatter field.
   */
  public static void injectRecentSearchStore(RecentSearchesFragment instance,
      DateFormatter dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }

  /**
   * Stores the SearchFilterLabelFormatter in filterFormatter; a repeat call replaces the earlier
   * value.
   */
  public static void injectCarSearchFilter(RecentSearchesFragment instance,
      SearchFilterLabelFormatter filterFormatter) {
    instance.filterFormatter = filterFormatter;
  }
}
