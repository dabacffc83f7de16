/*
 * Lists the search list's loading states as a sealed hierarchy, so a when over LoadingStatus can
 * be exhaustive. Only Success, Updated and Complete carry result lists, and Success and Updated
 * also carry a current list position; the rest are data-free singletons.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch

import com.brisavia.consumerapp.domain.cardata.SearchResultBase

sealed class LoadingStatus {
    object Initial : LoadingStatus()

    class Success(val data: List<SearchResultBase>, val currentListPosition: Int) : LoadingStatus()
    class Complete(val data: List<SearchResultBase>) : LoadingStatus()
    class Updated(val data: List<SearchResultBase>, val currentListPosition: Int) : LoadingStatus()

    object Loading : LoadingStatus()
    object Refreshing : LoadingStatus()
    object Empty : LoadingStatus()
    object Failure : LoadingStatus()
    object Idle : LoadingStatus()
    object Finished : LoadingStatus()
    object Cancelled : LoadingStatus()
    object Dismissed : LoadingStatus()
    object Offline : LoadingStatus()
}
