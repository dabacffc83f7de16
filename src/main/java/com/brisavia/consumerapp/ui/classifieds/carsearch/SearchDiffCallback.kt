/*
 * Tells DiffUtil how old and new lists of search results relate by comparing entries' adData.
 * Loading entries (EmptySearchResult) never match anything, and every other entry is cast to
 * SearchResultItem, so both lists may hold only these two kinds.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch

import android.support.v7.util.DiffUtil
import com.brisavia.consumerapp.domain.cardata.EmptySearchResult
import com.brisavia.consumerapp.domain.cardata.SearchResultBase
import com.brisavia.consumerapp.domain.cardata.SearchResultItem

class SearchDiffCallback(
    private val oldSearchList: List<SearchResultBase>,
    private val newSearchList: List<SearchResultBase>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldSearchList.size

    override fun getNewListSize() = newSearchList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Items match only when both lists have the same nonzero size; if sizes differ every pair
        // is unequal and DiffUtil reports all old rows removed and all new rows inserted. Example:
        // 9 old cars against 19 new cars gives no matches, even for identical first nine.
        if (oldSearchList.isNotEmpty() && newSearchList.isNotEmpty() &&
            oldSearchList.size == newSearchList.size &&
            oldSearchList[oldItemPosition] !is EmptySearchResult &&
            newSearchList[newItemPosition] !is EmptySearchResult
        ) {
            val oldCarData = (oldSearchList[oldItemPosition] as SearchResultItem).adData
            val newCarData = (newSearchList[newItemPosition] as SearchResultItem).adData
            return oldCarData == newCarData
        }

        return false
    }

    /**
     * DiffUtil calls this only for pairs already judged the same, and since it repeats the same
     * adData equality it never reports a changed row.
     */
    override fun areContentsTheSame(oldCarPosition: Int, newCarPosition: Int): Boolean {
        if (oldSearchList[oldCarPosition] !is EmptySearchResult &&
            newSearchList[newCarPosition] !is EmptySearchResult
        ) {
            val oldCarData = (oldSearchList[oldCarPosition] as SearchResultItem).adData
            val newCarData = (newSearchList[newCarPosition] as SearchResultItem).adData
            return oldCarData == newCarData
        }

        return false
    }
}
