/*
 * Models review events: a first load, a refresh, or a request for one page.
 */
package com.brisavia.consumerapp.ui.review

sealed class ReviewsEvent {
    class ReviewsLoad : ReviewsEvent()
    class ReviewsRefresh : ReviewsEvent()
    class ReviewsPageRequest(val page: Int) : ReviewsEvent()
}
