/*
 * Pairs the postcode field's error state with optional location data; the defaults mean no error
 * and no location.
 */
package com.brisavia.consumerapp.di.network

import com.brisavia.consumerapp.ui.carlead.model.LeadSubmissionLocationData

data class PostCodeCountryStateModel(
    val postCodeFieldStateModel: PostCodeFieldStateModel = PostCodeFieldStateModel(),
    val leadSubmissionLocationData: LeadSubmissionLocationData? = null
)
