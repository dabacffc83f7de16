package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.model

import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.OnboardingStep

/**
 * UI model for classifieds onboarding "How it works" view.
 *
 * @param step the onboarding step to show.
 * @param shouldUpdateStep whether the UI needs to be updated to the given step
 */
data class ClassifiedsOnboardingHowItWorksUiModel(
    val step: OnboardingStep,
    val shouldUpdateStep: Boolean = true
)
