/*
 * Immutable state for one creation step, whose defaults describe the first screen: nothing
 * loading, no error, moving forward, a multi-step list and the placeholder animated.
 */
package com.brisavia.consumerapp.ui.carlead.model

import com.brisavia.consumerapp.domain.carlead.CarItem
import com.brisavia.consumerapp.util.ErrorState

data class CreationStepUiModel(
    val data: ArrayList<CarItem> = arrayListOf(),
    val hasImages: Boolean = false,
    val isLoadingCarTypeCollection: Boolean = false,
    val isMovingForward: Boolean = true,
    val hasError: Boolean = false,
    val errorState: ErrorState? = null,
    val shouldShowSummary: Boolean = false,
    val shouldAnimateSummary: Boolean = false,
    val isMultiStepList: Boolean = true,
    val shouldAnimateCarList: Boolean = false,
    val shouldAnimatePlaceholder: Boolean = true
)
