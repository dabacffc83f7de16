/*
 * Parcelable settings for a car lead wizard: the first and last steps, a flow direction flag, and
 * switches for persisting and restoring steps and showing any or other values, with defaults
 * filled in.
 */
package com.brisavia.consumerapp.ui.carlead.config

import android.os.Parcelable
import com.brisavia.consumerapp.domain.carlead.WizardStep
import com.brisavia.consumerapp.ui.carlead.model.ParcelableFlag
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CarLeadConfig(
    val firstCreationStep: WizardStep = WizardStep.firstStep,
    val lastCreationStep: WizardStep = WizardStep.lastStep,
    val carLeadFlowDirection: ParcelableFlag = ParcelableFlag.SetFlag,
    val persistSteps: Boolean = true,
    val restoredStepData: Boolean = false,
    val shouldShowValueAny: Boolean = false,
    val shouldShowValueOther: Boolean = false
) : Parcelable
