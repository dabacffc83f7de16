/*
 * Holds the current onboarding step and turns next, previous and skip clicks into step changes, a
 * finish navigation or a finish event. Each click first logs an analytics event with the 1-based
 * number of the step being left, read before the state changes. The fragment observes stepState to
 * move its pager and finishEvent to close.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks

import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.OnboardingBackClickEvent
import com.brisavia.consumerapp.data.analytics.events.OnboardingNextClickEvent
import com.brisavia.consumerapp.data.analytics.events.OnboardingSkipClickEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.data.analytics.tracking.Value
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.model.ClassifiedsOnboardingHowItWorksUiModel
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager

class ClassifiedsOnboardingHowItWorksViewModel(
    override val navigator: NavigationManager,
    private val analyticsSender: AnalyticsManager
) : BaseViewModel() {

    override val eventTracker get() = analyticsSender

    /**
     * shouldUpdateStep true asks the observer to move the pager; false records a move the pager
     * already made.
     */
    private val stepState = MutableLiveData<ClassifiedsOnboardingHowItWorksUiModel>()

    private val finishEvent = SingleLiveEvent<Unit>()

    fun getStepState(): MutableLiveData<ClassifiedsOnboardingHowItWorksUiModel> = stepState

    fun getFinishEvent(): SingleLiveEvent<Unit> = finishEvent

    fun goToStep(position: Int) {
        // Throws ArrayIndexOutOfBoundsException for a position outside 0..2; the flag keeps the
        // model's default.
        stepState.value = ClassifiedsOnboardingHowItWorksUiModel(OnboardingStep.getStepAt(position))
    }

    fun goToStepWithoutAnimation(position: Int) {
        stepState.value = (
            ClassifiedsOnboardingHowItWorksUiModel(
                OnboardingStep.getStepAt(position),
                false
            )
        )
    }

    fun onNextClicked() {
        sendStepEvent(OnboardingNextClickEvent)
        stepState.value?.let {
            // On GetYourMoneyStep next navigates to finish instead of advancing; with no state yet
            // nothing happens.
            if (it.step == OnboardingStep.getLastStep()) navigator.dispatch(NavigationEvent2.NavigateFinish)
            else stepState.value = stepState.value?.copy(step = it.step.getNextStep(), shouldUpdateStep = true)
        }
    }

    fun onPreviousClicked() {
        sendStepEvent(OnboardingBackClickEvent)
        moveToPreviousStep()
    }

    fun onSkipClicked() {
        sendStepEvent(OnboardingSkipClickEvent)
        finishEvent.call()
    }

    private fun moveToPreviousStep() {
        // On the first step getPreviousStep returns the same step, so the state is reposted
        // unchanged apart from shouldUpdateStep being true.
        stepState.value = stepState.value?.let { it.copy(step = it.step.getPreviousStep(), shouldUpdateStep = true) }
    }

    private fun sendStepEvent(event: AnalyticsEvent) {
        // For GoToBranchStep, ordinal 1, the value sent is "2"; nothing is logged while stepState
        // is empty.
        stepState.value?.step?.let { logUserEvent(event, listOf(TrackingItem(Value, OnboardingStep.getStepNumber(it).toString()))) }
    }
}
