/*
 * One row of the filter list: its label, the value shown and whether it is enabled.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.list

data class SearchFilterItem(val filterName: String,
                            val selectedValue: String,
                            val isEnabled: Boolean)
