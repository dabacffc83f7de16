/*
 * Builds the list of sort choices, pairing each AdSorting with a SortOption and marking the one
 * currently in effect as selected. Each call of the lambda builds fresh SortUiModel instances, so
 * the selected flag set during one call does not carry over to the next.
 */
package com.brisavia.consumerapp.domain.classifieds.search

import com.brisavia.consumerapp.domain.classifieds.search.AdSorting.AlphabeticalSorting
import com.brisavia.consumerapp.domain.classifieds.search.AdSorting.LatestSorting
import com.brisavia.consumerapp.domain.classifieds.search.AdSorting.MileageAscendingSorting
import com.brisavia.consumerapp.domain.classifieds.search.AdSorting.MileageDescendingSorting
import com.brisavia.consumerapp.domain.classifieds.search.AdSorting.PriceAscendingSorting
import com.brisavia.consumerapp.domain.classifieds.search.AdSorting.PriceDescendingSorting
import com.brisavia.consumerapp.domain.classifieds.search.AdSorting.ReverseAlphabeticalSorting
import com.brisavia.consumerapp.domain.classifieds.search.SortOption.AlphabeticalAZSortOption
import com.brisavia.consumerapp.domain.classifieds.search.SortOption.AlphabeticalZASortOption
import com.brisavia.consumerapp.domain.classifieds.search.SortOption.LatestSortOption
import com.brisavia.consumerapp.domain.classifieds.search.SortOption.MileageHighLowSortOption
import com.brisavia.consumerapp.domain.classifieds.search.SortOption.MileageLowHighSortOption
import com.brisavia.consumerapp.domain.classifieds.search.SortOption.PriceHighLowSortOption
import com.brisavia.consumerapp.domain.classifieds.search.SortOption.PriceLowHighSortOption

/**
 * The returned order is fixed and does not depend on the current sorting: latest, then the price
 * pair, the mileage pair and the alphabetical pair.
 */
val sortingOptions: (currentAdSortingType: AdSorting) -> List<SortUiModel> = { currentAdSortingType ->
    listOf(
        SortUiModel(LatestSorting, LatestSortOption()),
        SortUiModel(PriceAscendingSorting, PriceLowHighSortOption()),
        SortUiModel(PriceDescendingSorting, PriceHighLowSortOption()),
        SortUiModel(MileageAscendingSorting, MileageLowHighSortOption()),
        SortUiModel(MileageDescendingSorting, MileageHighLowSortOption()),
        SortUiModel(AlphabeticalSorting, AlphabeticalAZSortOption()),
        SortUiModel(ReverseAlphabeticalSorting, AlphabeticalZASortOption())
    )
        .map {
            // Each of the seven AdSorting objects appears exactly once in the list, so passing any
            // of them marks exactly one entry as selected.
            if (it.adSortingType == currentAdSortingType) {
                // map is used for its side effect: it mutates each model in place and passes the
                // same instance on.
                it.isSortOptionSelected = true
            }
            it
        }
}
