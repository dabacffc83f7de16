/*
 * Holds a review screen's page count, rating summary and loaded reviews, each defaulting to zero
 * or empty.
 */
package com.brisavia.consumerapp.ui.review

import com.brisavia.consumerapp.domain.review.Review
import com.brisavia.consumerapp.domain.review.ReviewSummary

data class InternalState(val totalPageCount: Int = 0, val reviewSummary:ReviewSummary = ReviewSummary(),val reviewList: List<Review> = emptyList())
