/*
 * Defines the closed set of car detail states as plain data holders with no behaviour, so a when
 * over CardDetailState can cover every case. Loading, Loaded and ShowError carry the car index
 * label, and Loaded and ShowError share NavigationButtonsState. ShowError also carries one of the
 * three singleton RetryAction objects.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail

import com.brisavia.consumerapp.domain.classifieds.listing.HighlightData
import com.brisavia.consumerapp.ui.classifieds.cardetail.description.CarDescriptionElement
import com.brisavia.consumerapp.ui.classifieds.cardetail.technicaldetails.CarTechnicalDetail
import com.brisavia.consumerapp.util.ErrorState
import com.brisavia.consumerapp.util.ErrorStates

sealed class CardDetailState {

    /**
     * Holds only the index label and two flags, so no car data exists in this state.
     */
    data class Loading(
        val carIndexLabel: String,
        val showPlaceholder: Boolean,
        val showTestDriveButton: Boolean,
    ) : CardDetailState()

    /**
     * Every field is required except merchantInformation, which is the only nullable one.
     */
    data class Loaded(
        val carIndexLabel: String,
        val carBasicInformation: CarBasicInformation,
        val descriptionElements: List<CarDescriptionElement>,
        val showDescription: Boolean,
        val technicalDetails: List<CarTechnicalDetail>,
        val navigationButtonsState: NavigationButtonsState,
        val emptyGalleryCountFormat: String,
        val galleryCountFormat: String,
        val galleryProgressLayout: Int,
        val merchantInformation: MerchantInformation?,
        val showMerchantMapButton: Boolean,
        val highlights: List<HighlightData>,
        val showVatLabel: Boolean,
        val vatLabel: String,
        val showTestDriveButton: Boolean
    ) : CardDetailState()

    /**
     * Singleton with no data, so every Empty reference is the same instance.
     */
    object Empty : CardDetailState()

    /**
     * errorTitle is the only optional field and defaults to null.
     */
    data class CallError(
        val errorTitle: String? = null,
        val errorMessage: String,
        val errorButtonLabel: String
    ) : CardDetailState()

    /**
     * Keeps the car index label and navigation buttons alongside the error; errorState falls back
     * to ErrorStates.generalError when none is passed.
     */
    data class ShowError(
        val carIndexLabel: String,
        val navigationButtonsState: NavigationButtonsState,
        val retryAction: RetryAction,
        val errorState: ErrorState = ErrorStates.generalError
    ) : CardDetailState()

    data class NavigationButtonsState(
        val shouldDisplayPreviousButton: Boolean,
        val shouldDisplayNextButton: Boolean
    )

    sealed class RetryAction {
        object ReloadAction: RetryAction()
        object ContactAction: RetryAction()
        object GoBackAction: RetryAction()
    }
}
