/*
 * Lists the test drive form's states: the objects carry nothing, while the classes carry a
 * message, a time or loaded user data.
 */
package com.brisavia.consumerapp.ui.testdrive.form

import com.brisavia.consumerapp.domain.form.RequestFormUiModel

sealed class TestDriveState {
    object InitialState : TestDriveState()
    object SubmittingState : TestDriveState()
    object SubmittedState : TestDriveState()
    object LoadingState : TestDriveState()
    object DismissedState : TestDriveState()
    class ValidationFailedState(val errorMessage: String) : TestDriveState()
    class SubmitFailedState(val errorMessage: String) : TestDriveState()
    class NetworkErrorState(val errorMessage: String) : TestDriveState()
    class AppointmentSelectedState(val time: String) : TestDriveState()
    class UserDataLoadedState(val userData: RequestFormUiModel) : TestDriveState()

    /**
     * Unlike the classes above, this one compares by its message, so two instances with the same
     * text are equal; the others compare by identity.
     */
    data class SubmitMessageAvailableState(val message: String) : TestDriveState()
}
