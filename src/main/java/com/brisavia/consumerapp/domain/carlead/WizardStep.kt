/*
 * Models the eight ordered wizard screens as parcelable singletons, each with a position used for
 * progress and a title key. getNext and getPrevious walk the fixed order and stop at either end,
 * and the Factory maps a stored position back to a step. Parcelling stores only a marker int; each
 * step's CREATOR rebuilds its own singleton through StepCreator.
 */
package com.brisavia.consumerapp.domain.carlead

import android.os.Parcel
import android.os.Parcelable

@Suppress("detekt:MagicNumber")
sealed class WizardStep(val progressMultiplier: Int, val title: String) : Parcelable {
    /**
     * Eight steps times 12.5 reach 100, so progress reads as a percentage; for example, YearStep
     * gives 3 × 12.5 = 37.5.
     */
    private val progressScale = 12.5

    fun getProgress() = progressScale * progressMultiplier

    /**
     * LeadSubmissionStep maps to itself, so advancing past the end stays on the last step.
     */
    fun getNext(): WizardStep = when (this) {
        BrandStep -> ModelStep
        ModelStep -> YearStep
        YearStep -> DesignStep
        DesignStep -> VariantStep
        VariantStep -> TypeStep
        TypeStep -> MileageStep
        MileageStep -> LeadSubmissionStep
        LeadSubmissionStep -> LeadSubmissionStep
    }

    /**
     * BrandStep maps to itself, so going back from the first step stays there.
     */
    fun getPrevious() = when (this) {
        BrandStep -> BrandStep
        ModelStep -> BrandStep
        YearStep -> ModelStep
        DesignStep -> YearStep
        VariantStep -> DesignStep
        TypeStep -> VariantStep
        MileageStep -> TypeStep
        LeadSubmissionStep -> MileageStep
    }

    fun isPastBrandStep() = this != BrandStep

    override fun describeContents() = 0

    override fun toString() = title

    /**
     * The first argument is the position used by getProgress and fromProgressMultiplier; the
     * values 1 to 8 must stay unique and in wizard order.
     */
    object BrandStep : WizardStep(1, "consumerapp_SelectBrand_ScreenTitle") {
        @JvmField
        val CREATOR: Parcelable.Creator<BrandStep> = StepCreator { BrandStep }
    }

    object ModelStep : WizardStep(2, "consumerapp_SelectModel_ScreenTitle") {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelStep> = StepCreator { ModelStep }
    }

    object YearStep : WizardStep(3, "consumerapp_SelectModelYear_ScreenTitle") {
        @JvmField
        val CREATOR: Parcelable.Creator<YearStep> = StepCreator { YearStep }
    }

    object DesignStep : WizardStep(4, "consumerapp_SelectDesign_ScreenTitle") {
        @JvmField
        val CREATOR: Parcelable.Creator<DesignStep> = StepCreator { DesignStep }
    }

    object VariantStep : WizardStep(5, "consumerapp_SelectVariant_ScreenTitle") {
        @JvmField
        val CREATOR: Parcelable.Creator<VariantStep> = StepCreator { VariantStep }
    }

    object TypeStep : WizardStep(6, "consumerapp_SelectType_ScreenTitle") {
        @JvmField
        val CREATOR: Parcelable.Creator<TypeStep> = StepCreator { TypeStep }
    }

    object MileageStep : WizardStep(7, "consumerapp_SelectMileage_ScreenTitle") {
        @JvmField
        val CREATOR: Parcelable.Creator<MileageStep> = StepCreator { MileageStep }
    }

    object LeadSubmissionStep : WizardStep(8, "consumerapp_LeadSubmissionScreen_Title") {
        @JvmField
        val CREATOR: Parcelable.Creator<LeadSubmissionStep> = StepCreator { LeadSubmissionStep }
    }

    /**
     * Returns the step singleton for a non-zero marker and null for zero. newArray takes the
     * element type from the singleton's runtime class.
     */
    private class StepCreator<T : WizardStep>(private val creationLambda: () -> T) :
        Parcelable.Creator<T> {

        override fun createFromParcel(source: Parcel): T? =
            if (source.readInt() != 0) creationLambda() else null

        // Array typed with the concrete step class
        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> =
            java.lang.reflect.Array.newInstance(creationLambda().javaClass, size) as Array<T?>
    }

    /**
     * Writes only the marker 1, since the receiver cannot be null; no step state goes into the
     * parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(if (this == null) 0 else 1)

    companion object Factory {

        val firstStep get() = BrandStep

        val lastStep get() = LeadSubmissionStep

        // Matches against each step's own multiplier; any unknown value, such as 0 or 9, falls
        // back to LeadSubmissionStep.
        fun fromProgressMultiplier(progressMultiplier: Int) = when (progressMultiplier) {
            BrandStep.progressMultiplier -> BrandStep
            ModelStep.progressMultiplier -> ModelStep
            YearStep.progressMultiplier -> YearStep
            DesignStep.progressMultiplier -> DesignStep
            VariantStep.progressMultiplier -> VariantStep
            TypeStep.progressMultiplier -> TypeStep
            MileageStep.progressMultiplier -> MileageStep
            LeadSubmissionStep.progressMultiplier -> LeadSubmissionStep
            else -> LeadSubmissionStep
        }
    }
}
