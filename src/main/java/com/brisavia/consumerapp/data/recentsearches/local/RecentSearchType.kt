/*
 * Selects which recent-search store to read. Because the class is sealed with two objects, a when
 * over it stays exhaustive without an else branch.
 */
package com.brisavia.consumerapp.data.recentsearches.local

sealed class RecentSearchType {

    object GlobalSearchType : RecentSearchType()

    object MerchantSearchType : RecentSearchType()
}
