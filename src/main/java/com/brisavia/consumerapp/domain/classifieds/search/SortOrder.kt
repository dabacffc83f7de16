/*
 * The two sort directions, each with its short string value.
 */
package com.brisavia.consumerapp.domain.classifieds.search

sealed class SortOrder(val value: String) {
    object AscendingSortOrder: SortOrder("asc")
    object DescendingSortOrder: SortOrder("desc")
}
