/*
 * Maps each kind of CMS content to the string held in its value property.
 */
package com.brisavia.consumerapp.domain.cms

/**
 * Sealed, so a when over its subclasses can be exhaustive; the subclasses define no equals, so two
 * separate instances are not equal.
 */
sealed class ContentType(val value: String) {
    class MagazineArticle : ContentType("magazine-article")
    class Review : ContentType("review")
    class ReviewSummary : ContentType("review-summary")
    class HowItWorks : ContentType("how-it-works")
    class AppointmentDocument : ContentType("appointment-document")
    class HandoverDocument : ContentType("handover-document")
}
