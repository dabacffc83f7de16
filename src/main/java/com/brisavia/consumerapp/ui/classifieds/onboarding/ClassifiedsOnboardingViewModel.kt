/*
 * A view model with no state or behavior beyond BaseViewModel.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding

import com.brisavia.consumerapp.ui.base.BaseViewModel

class ClassifiedsOnboardingViewModel : BaseViewModel()
