/*
 * Applies the outcome of post-code validation to BranchSelectorViewModel. Without a field error it
 * builds an address from postal code, city and country, shows it, starts a branch search at the
 * map's coordinates and posts an Empty action state. With a field error it shows the message as an
 * ErrorMessage state, or does nothing when the message is null. It sets LiveData values directly,
 * and LiveData requires those writes on the main thread.
 */
package com.brisavia.consumerapp.ui.branchpicker

import com.brisavia.consumerapp.di.network.PostCodeFieldStateModel
import com.brisavia.consumerapp.ui.branchpicker.state.BranchSelectorState
import com.brisavia.consumerapp.ui.branchpicker.state.BranchSelectorStateHolder
import com.brisavia.consumerapp.ui.branchpicker.state.BranchSelectorUiModel
import com.brisavia.consumerapp.ui.branchpicker.state.LocationState
import com.brisavia.consumerapp.util.location.LocationField
import io.reactivex.functions.Consumer

internal class PostCodeResultObserver<T>(
    private val locationFields: Map<LocationField, String>,
    private val viewModel: BranchSelectorViewModel,
    private val coordinates: Map<LocationField, String>
) : Consumer<PostCodeFieldStateModel> {
    override fun accept(it: PostCodeFieldStateModel) {
        if (!it.hasFieldError) {
            var address = ""

            // Each non-empty part is appended, and postal code and city each get a trailing ", ".
            // For example, postal code "12345" and city "Town" with no country give "12345, Town,
            // ".
            if (locationFields.isNotEmpty()) {
                address = if ((locationFields[LocationField.POSTAL_CODE]?.length ?: 0) > 0) {
                    "${locationFields[LocationField.POSTAL_CODE]}, "
                } else ""
                address += if ((locationFields[LocationField.CITY]?.length ?: 0) > 0) {
                    "${locationFields[LocationField.CITY]}, "
                } else {
                    ""
                }
                address += if ((locationFields[LocationField.COUNTRY]?.length ?: 0) > 0) {
                    "${locationFields[LocationField.COUNTRY]}"
                } else {
                    ""
                }
            }

            viewModel.setLocationText(address)
            // A missing coordinate reaches loadBranches as null, where it is searched as 0.0.
            coordinates[LocationField.LATITUDE]?.toDouble()
                .also { lat ->
                    coordinates[LocationField.LONGITUDE]?.toDouble()
                        .also { lng ->
                            viewModel.loadBranches(lat, lng)
                        }
                }

            // Posted after the branch search starts, replacing any earlier action state.
            viewModel.actionState.value = BranchSelectorStateHolder(BranchSelectorState.Empty)
        } else {
            // A null message leaves the screen state unchanged.
            it.fieldErrorMessage
                ?.also { message ->
                    viewModel.screenState.value = BranchSelectorUiModel(state = LocationState.ErrorMessage(message))
                }
        }
    }
}
