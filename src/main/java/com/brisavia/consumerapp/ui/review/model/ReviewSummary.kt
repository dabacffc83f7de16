/*
 * Holds review summary text and rating, defaulting to empty and zero.
 */
package com.brisavia.consumerapp.ui.review.model

class ReviewSummary(val summaryText : String = "", val rate: Float = 0f)
