/*
 * Pairs an AdSorting value with its SortOption keys; isSortOptionSelected is mutable and defaults
 * to false.
 */
package com.brisavia.consumerapp.domain.classifieds.search

data class SortUiModel(
    val adSortingType: AdSorting,
    val sortOptionTranslations: SortOption,
    var isSortOptionSelected: Boolean = false
)
