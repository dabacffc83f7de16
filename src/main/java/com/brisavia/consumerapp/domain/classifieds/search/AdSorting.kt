/*
 * Fixed set of ad orderings, each singleton binding one SortField, one SortOrder and a display
 * label. Because every option is an object, comparing two AdSorting values with == checks
 * identity.
 */
package com.brisavia.consumerapp.domain.classifieds.search

sealed class AdSorting(
    val sortField: SortField,
    val sortOrder: SortOrder,
    val label: String
) {
    object AlphabeticalSorting: AdSorting(SortField.ManufacturerSortField, SortOrder.AscendingSortOrder, "A-Z")
    object ReverseAlphabeticalSorting: AdSorting(SortField.ManufacturerSortField, SortOrder.DescendingSortOrder, "Z-A")
    object MileageAscendingSorting: AdSorting(SortField.MileageSortField, SortOrder.AscendingSortOrder, "mileage asc")
    object MileageDescendingSorting: AdSorting(SortField.MileageSortField, SortOrder.DescendingSortOrder, "mileage desc")
    /**
     * Latest means newest first, so publishedAt is sorted in descending order.
     */
    object LatestSorting: AdSorting(SortField.PublishedAtSortField, SortOrder.DescendingSortOrder, "latest")
    object PriceAscendingSorting: AdSorting(SortField.PriceSortField, SortOrder.AscendingSortOrder, "price asc")
    object PriceDescendingSorting: AdSorting(SortField.PriceSortField, SortOrder.DescendingSortOrder, "price desc")
}
