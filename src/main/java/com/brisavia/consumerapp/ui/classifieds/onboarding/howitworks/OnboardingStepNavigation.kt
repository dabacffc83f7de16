package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks

// Stays on the current step when it is already the first one
fun OnboardingStep.getPreviousStep(): OnboardingStep {
    try {
        // On the first step index -1 throws, and the exception is caught.
        return OnboardingStep.values()[ordinal - 1]
    } catch (e: ArrayIndexOutOfBoundsException) {
        return this
    }
}

// Stays on the current step when it is already the last one
fun OnboardingStep.getNextStep(): OnboardingStep {
    try {
        // On the last step index 3 throws, and the exception is caught.
        return OnboardingStep.values()[ordinal + 1]
    } catch (e: ArrayIndexOutOfBoundsException) {
        return this
    }
}
