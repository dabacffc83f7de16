package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks

/**
 * Implemented by pages that need to know when they become current.
 */
interface OnboardingPageView {
    fun showPage(position: Int)
}
