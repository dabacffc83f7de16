package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.reviews

/**
 * The three translated customer reviews, each a name and its review text.
 */
data class CustomerReviewsUiModel(
    val firstName: String,
    val firstReview: String,
    val secondName: String,
    val secondReview: String,
    val thirdName: String,
    val thirdReview: String
)
