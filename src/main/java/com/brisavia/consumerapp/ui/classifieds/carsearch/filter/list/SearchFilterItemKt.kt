/*
 * Maps a row back to its FilterType by matching filterName against each translationKey, and
 * returns null when none match.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.list

import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.FilterType

fun SearchFilterItem.findFilterType() : FilterType? {
    return FilterType.values().find { it.translationKey == this.filterName }
}
