/*
 * Pairs the car lead creation data with the current wizard step and summary visibility; progress
 * shows by default.
 */
package com.brisavia.consumerapp.ui.carlead.model

import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.domain.carlead.WizardStep

data class CreationFlowUiModel(
    val data: CarLeadCreationData,
    val step: WizardStep,
    val showSummary: Boolean,
    val showProgress: Boolean = true,
)
