package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.page

import com.brisavia.consumerapp.ui.base.BaseViewModel

/**
 * View model used by [ClassifiedsOnboardingHowItWorksPageFragment].
 */
class ClassifiedsOnboardingHowItWorksPageViewModel : BaseViewModel()
