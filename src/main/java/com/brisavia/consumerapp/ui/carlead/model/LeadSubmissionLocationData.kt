/*
 * Holds a lead's address, country, postal code and coordinates, and exposes validate() through
 * ValidationResultProvider.
 */
package com.brisavia.consumerapp.ui.carlead.model

import com.brisavia.consumerapp.domain.validation.SimpleValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider
import com.google.android.gms.maps.model.LatLng

data class LeadSubmissionLocationData(
    val address: String? = null,
    val country: String? = null,
    val postalCode: String? = null,
    val coordinates: LatLng? = null
) : ValidationResultProvider {

    override fun getValidationResult(): ValidationResult {
        return validate()
    }

    fun validate(): SimpleValidationResult {
        // Only null checks apply here, so a blank address still passes, and isValid is true once
        // all four fields are non-null.
        return SimpleValidationResult(isValid = address != null && country != null && postalCode != null && coordinates != null)
    }

    /**
     * Returns a new instance with every field null and leaves the receiver unchanged.
     */
    fun clear() = copy(null, null, null, null)
}
