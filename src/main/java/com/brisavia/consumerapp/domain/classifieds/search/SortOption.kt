/*
 * Models the sort choices as a sealed hierarchy of seven options, each passing a title key and a
 * label key to the base constructor.
 */
package com.brisavia.consumerapp.domain.classifieds.search

/**
 * The subclasses are classes, not objects, and equals is not overridden, so two separate instances
 * of the same option compare unequal.
 */
sealed class SortOption(val title: String, val label: String) {

    class LatestSortOption :
        SortOption(
            "consumerapp_SearchResultsSCreen_Filters_Latest",
            "consumerapp_SearchResultsSCreen_Filters_MostRecent"
        )

    /**
     * Shares its title key with PriceHighLowSortOption, so only the label tells the two directions
     * apart.
     */
    class PriceLowHighSortOption :
        SortOption(
            "consumerapp_SearchResultsSCreen_Filters_Price",
            "consumerapp_SearchResultsSCreen_Filters_LowHigh"
        )

    class PriceHighLowSortOption :
        SortOption(
            "consumerapp_SearchResultsSCreen_Filters_Price",
            "consumerapp_SearchResultsSCreen_Filters_HighLow"
        )

    /**
     * Uses the same LowHigh label key as the price option, so the title key is what tells the two
     * apart.
     */
    class MileageLowHighSortOption :
        SortOption(
            "consumerapp_SearchResultsSCreen_Filters_Mileage",
            "consumerapp_SearchResultsSCreen_Filters_LowHigh"
        )

    class MileageHighLowSortOption :
        SortOption(
            "consumerapp_SearchResultsSCreen_Filters_Mileage",
            "consumerapp_SearchResultsSCreen_Filters_HighLow"
        )


    class AlphabeticalAZSortOption :
        SortOption(
            "consumerapp_SearchResultsSCreen_Filters_Alphabetically",
            "consumerapp_SearchResultsSCreen_Filters_AZ"
        )

    class AlphabeticalZASortOption :
        SortOption(
            "consumerapp_SearchResultsSCreen_Filters_Alphabetically",
            "consumerapp_SearchResultsSCreen_Filters_ZA"
        )

}
