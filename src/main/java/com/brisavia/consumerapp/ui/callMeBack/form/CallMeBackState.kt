/*
 * Lists the call-back form's states as a sealed hierarchy, so a when over them can be exhaustive.
 * The states that carry data hold an error message, loaded user or car data, or the chosen
 * appointment time.
 */
package com.brisavia.consumerapp.ui.callMeBack.form

import com.brisavia.consumerapp.domain.form.RequestFormUiModel

sealed class CallMeBackState {

  object Initial: CallMeBackState()

  class Pending protected constructor(): CallMeBackState() {
    var text: String? = null
      private set
  }

  object Loading: CallMeBackState()

  object Closed: CallMeBackState()

  class Error(val errorMessage: String): CallMeBackState()

  object Success: CallMeBackState()

  object Submitted: CallMeBackState()

  class UserDataLoaded(val userData: RequestFormUiModel): CallMeBackState()

  class CarInfoLoaded(val carInfo: CarInfoUiModel): CallMeBackState()

  class AppointmentSelected(val time: String): CallMeBackState()
}
