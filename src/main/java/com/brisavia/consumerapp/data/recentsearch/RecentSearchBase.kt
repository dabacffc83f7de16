/*
 * Fields shared by recent-search records. The SerializedName annotations fix Gson's JSON keys, so
 * renaming a property leaves its key unchanged.
 */
package com.brisavia.consumerapp.data.recentsearch

import com.google.gson.annotations.SerializedName

abstract class RecentSearchBase(
    @field:SerializedName("recentSearchHashCode")
    val recentSearchHashCode: Int,
    @field:SerializedName("recentSearch")
    val recentSearch: String,
    @field:SerializedName("lastUpdate")
    val lastUpdate: Long
)
