/*
 * A RecentSearchBase with no added members, used as the record type of RecentSearchDao.
 */
package com.brisavia.consumerapp.data.recentsearch

class RecentSearchEntity(
    recentSearchHashCode: Int,
    recentSearch: String,
    lastUpdate: Long
) : RecentSearchBase(recentSearchHashCode, recentSearch, lastUpdate)
