/*
 * Bundles a review state with its summary and reviews, both defaulting to empty.
 */
package com.brisavia.consumerapp.ui.review.model

import com.brisavia.consumerapp.domain.review.Review

class ReviewViewState(
    val modelState: ReviewState,
    val reviewSummary: ReviewSummary = ReviewSummary(),
    val reviewList: List<Review> = emptyList()
)
