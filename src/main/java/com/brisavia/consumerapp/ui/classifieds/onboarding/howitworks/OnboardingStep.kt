/*
 * Orders the three onboarding steps, whose ordinals double as pager positions, and maps each step
 * to its neighbours, a 1-based number and a screen analytics event.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks

import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.EmptyEvent
import com.brisavia.consumerapp.data.analytics.events.OnboardingFirstScreenEvent
import com.brisavia.consumerapp.data.analytics.events.OnboardingSecondScreenEvent
import com.brisavia.consumerapp.data.analytics.events.OnboardingThirdScreenEvent

enum class OnboardingStep {
    UseTheAppStep,
    GoToBranchStep,
    GetYourMoneyStep;

    /**
     * Clamps at the ends: GoToBranchStep gives GetYourMoneyStep, and GetYourMoneyStep gives
     * itself.
     */
    fun getNextStep(): OnboardingStep = if (this == getLastStep()) this else values()[ordinal + 1]

    fun getPreviousStep(): OnboardingStep = if (this == getFirstStep()) this else values()[ordinal - 1]

    companion object StepHelper {

        fun getFirstStep() = values().first()

        fun getLastStep() = values().last()

        /**
         * Has no bounds check, so position 3 or -1 throws ArrayIndexOutOfBoundsException.
         */
        fun getStepAt(position: Int) = values()[position]

        fun getStepNumber(step: OnboardingStep) = step.ordinal + 1

        /**
         * Keyed by ordinal rather than by constant, so a step added past the third maps to
         * EmptyEvent.
         */
        fun getStepAction(step: OnboardingStep): AnalyticsEvent {
            return when (step.ordinal) {
                0 -> OnboardingFirstScreenEvent
                1 -> OnboardingSecondScreenEvent
                2 -> OnboardingThirdScreenEvent
                else -> EmptyEvent
            }
        }
    }

}
