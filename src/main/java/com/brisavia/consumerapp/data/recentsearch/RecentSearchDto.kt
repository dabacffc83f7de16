/*
 * A RecentSearchBase with no added members, used as the record type of RecentSearchStore.
 */
package com.brisavia.consumerapp.data.recentsearch

class RecentSearchDto(
    recentSearchHashCode: Int,
    recentSearch: String,
    lastUpdate: Long
) : RecentSearchBase(recentSearchHashCode, recentSearch, lastUpdate)
