/*
 * Names the listing fields that ads can be sorted by, with value holding each field's dotted path
 * string.
 */
package com.brisavia.consumerapp.domain.classifieds.search

sealed class SortField(val value: String) {
    object ManufacturerSortField: SortField("manufacturer")
    object MileageSortField: SortField("mileage.distance")
    object PriceSortField: SortField("offerPrice.amountMinorUnits")
    object PublishedAtSortField: SortField("publishedAt")
}
