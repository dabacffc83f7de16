/*
 * Holds the immutable state of a step-by-step car lead wizard: one CarItem per car detail, the
 * contact zipCode and email, and the current WizardStep. Callers move through the wizard by
 * building new copies rather than by mutating. clearDataAfter produces the copy used when going
 * back, and toSummary turns the chosen values into display strings. Because @Parcelize writes only
 * constructor properties, the two flags declared in the body are not parcelled; they are
 * recomputed from the restored fields.
 */
package com.brisavia.consumerapp.domain.carlead

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CarLeadCreationData(
    val manufacturer: CarItem = CarItem(),
    val model: CarItem = CarItem(),
    val buildDate: CarItem = CarItem(),
    val bodyType: CarItem = CarItem(),
    val variant: CarItem = CarItem(),
    val carType: CarItem = CarItem(),
    val mileage: CarItem = CarItem(),

    val zipCode: String = "",
    val email: String = "",

    val leadCreationStep: WizardStep = WizardStep.firstStep
) : Parcelable {

    val isCarDetailsFilled =
        manufacturer.validate().isValid || model.validate().isValid || buildDate.validate().isValid ||
            bodyType.validate().isValid && variant.validate().isValid || carType.validate().isValid ||
            mileage.validate().isValid
    /**
     * Whitespace-only values count as missing, so both fields need visible text.
     */
    val isContactFilled = email.isNotBlank() && zipCode.isNotBlank()

    /**
     * Builds the text by plain interpolation. For example, manufacturer "M", model "N" and variant
     * "V" give "M N  - V". A blank variant drops the dash but leaves trailing spaces.
     */
    fun toSummary() = CarLeadCreationSummary(
        manufacturer.imageUrl,
        "${manufacturer.value} ${model.value} " +
            "${if (variant.value.isNotBlank()) "-" else ""} ${variant.value}",
        "${buildDate.value} ${if (bodyType.value.isNotBlank()) "-" else ""} ${bodyType.value}",
        carType.value
    )

    /**
     * Creates a copy of the [CarLeadCreationData], which can be used to restore the state of [CarLeadCreationData]
     * when the [WizardStep] is changed to [lastStepWithData]
     */
    fun clearDataAfter(lastStepWithData: WizardStep): CarLeadCreationData = when (lastStepWithData) {
        // Returns all defaults, so the step becomes WizardStep.firstStep.
        WizardStep.BrandStep -> CarLeadCreationData()

        // Each branch from here on keeps only the fields gathered before lastStepWithData and
        // resets the rest to defaults, including zipCode and email. ModelStep keeps just
        // manufacturer.
        WizardStep.ModelStep -> CarLeadCreationData(manufacturer = manufacturer, leadCreationStep = lastStepWithData)

        WizardStep.YearStep ->
            CarLeadCreationData(
                manufacturer = manufacturer,
                model = model,
                leadCreationStep = lastStepWithData
            )

        WizardStep.DesignStep -> CarLeadCreationData(
            manufacturer = manufacturer,
            model = model,
            buildDate = buildDate,
            leadCreationStep = lastStepWithData
        )

        WizardStep.VariantStep -> CarLeadCreationData(
            manufacturer = manufacturer,
            model = model,
            buildDate = buildDate,
            bodyType = bodyType,
            leadCreationStep = lastStepWithData
        )

        WizardStep.TypeStep -> CarLeadCreationData(
            manufacturer = manufacturer,
            model = model,
            buildDate = buildDate,
            bodyType = bodyType,
            variant = variant,
            leadCreationStep = lastStepWithData
        )

        WizardStep.MileageStep -> CarLeadCreationData(
            manufacturer = manufacturer,
            model = model,
            buildDate = buildDate,
            bodyType = bodyType,
            variant = variant,
            carType = carType,
            leadCreationStep = lastStepWithData
        )

        // The when has no else branch, so any new WizardStep value needs its own case here. This
        // step is rejected at runtime instead.
        WizardStep.LeadSubmissionStep -> throw IllegalArgumentException("Doesn't make much sense to call this " +
            "method with last step of lead creation process. Double check logic")
    }
}
