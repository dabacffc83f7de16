/*
 * Lists the appointment flow's navigation actions as a sealed NavigationAction subtree. Steps with
 * no data are singleton objects, while steps that return to a screen carry the booking state, the
 * user flow and whether the user came from a list. Because the hierarchy is sealed, adding a
 * subtype makes every exhaustive when over it fail to compile until the new case is handled.
 */
package com.brisavia.consumerapp.util.navigation

import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.ui.appointment.AppointmentChoice
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation as CarSearchFlow
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.branchpicker.BranchSelectionConfig
import com.brisavia.consumerapp.ui.carlead.config.CarLeadConfig
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerConfig
import java.util.Date

sealed class AppointmentNavigation : NavigationAction() {
  data class BackToBranchSelector(
    val carLeadEntity: BookingState,
    val userFlow: UserFlow,
    val branchSelectionConfig: BranchSelectionConfig,
    val previousAppointmentStep: AppointmentChoice?,
    val comingFromList: Boolean
  ) : AppointmentNavigation()
  /**
   * CarSearchFlow is the ui.appointment AppointmentNavigation, renamed at import because it shares
   * this class's name. As a plain class, two instances are equal only when they are the same
   * object.
   */
  class BackToCarSearch(val carSearchFlow: CarSearchFlow)
    : AppointmentNavigation()
  class CarLeadCreation(val carLeadCreationData: CarLeadCreationData, val carLeadConfig: CarLeadConfig)
    : AppointmentNavigation()
  object Start : AppointmentNavigation()
  object Finish : AppointmentNavigation()
  object Close : AppointmentNavigation()
  object Done : AppointmentNavigation()
  object Pause : AppointmentNavigation()
  object Later : AppointmentNavigation()
  /**
   * Carries the same payload as BackToCarSearch, but as a data class two instances holding equal
   * flows compare equal.
   */
  data class BackToCarSearchList(val carSearchFlow: CarSearchFlow)
    : AppointmentNavigation()
  data class BackToBookingDateSelector(
    val carLeadEntity: BookingState,
    val userFlow: UserFlow,
    val previousAppointmentStep: AppointmentChoice?,
    val comingFromList: Boolean
  ) : AppointmentNavigation()
  class BackToUserFlow(
    val carLeadEntity: BookingState,
    val userFlow: UserFlow,
    val comingFromList: Boolean
  ) : AppointmentNavigation()
  class BackToStepSelector(
    val carLeadEntity: BookingState,
    val step: AppointmentChoice,
    val userFlow: UserFlow,
    val previousAppointmentStep: AppointmentChoice?,
    val comingFromList: Boolean
  ) : AppointmentNavigation()
  data class BackToHandover(val carLeadEntity: BookingState, val comingFromList: Boolean) : AppointmentNavigation()
  object Skip : AppointmentNavigation()
  class ShowDateTimePicker(val dateTimePickerConfig: DateTimePickerConfig) : AppointmentNavigation()
  class BackToSelectedTime(val selectedTime: Date) : AppointmentNavigation()
  /**
   * The protected constructor of this final class lets only its own code create instances, and
   * date stays null until it is set afterwards.
   */
  class BackToDate protected constructor() : AppointmentNavigation() {
    var date: Date? = null
  }
  object Cancel : AppointmentNavigation()
}
