/*
 * Defines the closed set of navigation requests a screen can emit, where each subtype names one
 * destination and carries the arguments that destination needs. Argument-free moves are singleton
 * objects, while the others carry payloads such as booking state, car lead data, picker options or
 * configuration. Because the hierarchy is sealed, a `when` over it can be checked for
 * exhaustiveness, so adding a subtype forces every such `when` to handle it. Some subtypes are
 * data classes and compare by field values, while plain classes compare by identity.
 */
package com.brisavia.consumerapp.util.navigation

import com.brisavia.consumerapp.domain.CarLead
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.domain.cms.ContentType
import com.brisavia.consumerapp.ui.appointment.AppointmentChoice
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.branchpicker.BranchSelectionConfig
import com.brisavia.consumerapp.ui.carlead.config.CarLeadConfig
import com.brisavia.consumerapp.ui.classifieds.cardetail.MerchantInformation
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker.RangeItem
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission.MultiplePickerOption
import com.brisavia.consumerapp.ui.classifieds.recentSearches.RecentSearchesAction
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerConfig
import com.brisavia.consumerapp.ui.home.MagazineItem

/**
 * Every subtype is either a singleton object or a class with a constructor payload, so a handler
 * can tell destinations apart by type alone.
 */
sealed class NavigationEvent2 : NavigationAction() {
    object NavigateHome : NavigationEvent2()
    /**
     * When the config is omitted, each event gets its own `CarLeadConfig()` built from that
     * constructor's defaults.
     */
    class OpenCarLeadEditor(
        val carLeadCreationData: CarLeadCreationData,
        val carLeadConfig: CarLeadConfig = CarLeadConfig(),
    ) : NavigationEvent2()

    /**
     * Same payload shape as `OpenCarLeadEditor`, but a separate type, so a `when` can route it to
     * a different destination.
     */
    class OpenCarLeadFlow(
        val carLeadCreationData: CarLeadCreationData, val carLeadConfig: CarLeadConfig = CarLeadConfig(),
    ) : NavigationEvent2()

    object NavigateBack : NavigationEvent2()
    object NavigateUp : NavigationEvent2()
    object NavigateLogin : NavigationEvent2()
    object NavigateSettings : NavigationEvent2()

    object NavigateRefresh : NavigationEvent2()
    object NavigateLogout : NavigationEvent2()
    object NavigateClose : NavigationEvent2()
    data class OpenBuyCarSection(
        val carSearchFlow: AppointmentNavigation,
    ) : NavigationEvent2()

    object NavigateSearch : NavigationEvent2()
    data class OpenRecentSearches(
        val recentSearchFlow: RecentSearchesAction,
    ) : NavigationEvent2()

    object NavigateMenu : NavigationEvent2()
    object NavigateProfile : NavigationEvent2()
    data class OpenSellCarOnBoarding(
        val selectedAppSection: MainMenuItem,
    ) : NavigationEvent2()

    object NavigateFinish : NavigationEvent2()
    class OpenCarLeadConfig(
        val carLeadConfig: CarLeadConfig,
    ) : NavigationEvent2()

    /**
     * Only the config is required here, because the creation data and the tracking screen name
     * both default to null.
     */
    data class OpenStandaloneCarLead(
        val carLeadConfig: CarLeadConfig,
        val carLeadCreationData: CarLeadCreationData? = null,
        val screenNameTrackingData: String? = null,
    ) : NavigationEvent2()

    /**
     * The min and max lists are separate `ArrayList`s. Data class equality compares their contents
     * element by element. A null previous value means nothing was selected on that side, for
     * example min = null with max = 20000.
     */
    data class OpenRangePicker(
        val sortedRangeListMin: ArrayList<RangeItem>,
        val sortedRangeListMax: ArrayList<RangeItem>,
        val title: String,
        val requestCode: Int,
        val previouslySelectedMinValue: Int?,
        val previouslySelectedMaxValue: Int?,
        val screenNameTrackingData: String?,
    ) : NavigationEvent2()

    /**
     * The `requestCode` is carried unchanged alongside the options, just as in `OpenRangePicker`.
     */
    data class OpenMultiplePicker(
        val options: ArrayList<MultiplePickerOption>,
        val title: String,
        val requestCode: Int,
        val screenNameTrackingData: String?,
    ) : NavigationEvent2()

    class OpenCarLeadCreation(
        val carLeadCreationData: CarLeadCreationData,
    ) : NavigationEvent2()

    /**
     * This and the booking events below share the `BookingState`, `UserFlow` and `comingFromList`
     * fields. Here `previousAppointmentStep` has no default, so callers must pass null explicitly.
     */
    data class OpenBookingDateSelector(
        val carLeadEntity: BookingState,
        val userFlow: UserFlow,
        val previousAppointmentStep: AppointmentChoice?,
        val comingFromList: Boolean,
    ) : NavigationEvent2()

    data class OpenBranchSelector(
        val carLeadEntity: BookingState,
        val userFlow: UserFlow,
        val branchSelectionConfig: BranchSelectionConfig,
        val previousAppointmentStep: AppointmentChoice?,
        val comingFromList: Boolean,
    ) : NavigationEvent2()

    data class OpenOnlineCarReview(
        val carLeadEntity: BookingState,
        val userFlow: UserFlow,
        val comingFromList: Boolean,
    ) : NavigationEvent2()

    /**
     * Unlike `OpenBookingDateSelector`, `previousAppointmentStep` defaults to null here, so a call
     * that supplies only entity, step, flow and `comingFromList` compiles.
     */
    data class OpenAppointment(
        val carLeadEntity: BookingState,
        val step: AppointmentChoice,
        val userFlow: UserFlow,
        val previousAppointmentStep: AppointmentChoice? = null,
        val comingFromList: Boolean,
    ) : NavigationEvent2()

    data class OpenHandover(
        val carLeadEntity: BookingState,
        val comingFromList: Boolean,
    ) : NavigationEvent2()

    /**
     * Coordinates and address are both passed as plain strings, together with the title for the
     * app chooser.
     */
    data class OpenExternalMaps(
        val coordinatesToFind: String,
        val addressToFind: String,
        val appPickerTitle: String,
    ) : NavigationEvent2()

    data class OpenCalendar(
        val carLeadEntity: BookingState,
    ) : NavigationEvent2()

    /**
     * This event takes a `CarLead` rather than the `BookingState` that the other booking events
     * use.
     */
    data class OpenDocuments(
        val carLead: CarLead,
        val userFlow: UserFlow,
        val step: AppointmentChoice,
    ) : NavigationEvent2()

    /**
     * This event and the next three share the same single `BookingState` field. They differ only
     * by type, and as plain classes two instances with the same state are not equal.
     */
    class OpenCarLeadDetail(
        val carLeadEntity: BookingState,
    ) : NavigationEvent2()

    class OpenCarLeadSummary(
        val carLeadEntity: BookingState,
    ) : NavigationEvent2()

    class OpenCarLeadInfo(
        val carLeadEntity: BookingState,
    ) : NavigationEvent2()

    class OpenCarLeadStatus(
        val carLeadEntity: BookingState,
    ) : NavigationEvent2()

    class OpenSectionCarLead(
        val selectedAppSection: MainMenuItem,
        val carLeadCreationData: CarLeadCreationData,
    ) : NavigationEvent2()

    class OpenDatePicker(
        val dateTimePickerConfig: DateTimePickerConfig,
    ) : NavigationEvent2()

    class OpenTimePicker(
        val dateTimePickerConfig: DateTimePickerConfig,
    ) : NavigationEvent2()

    /**
     * Takes the same `DateTimePickerConfig` as the separate date and time picker events.
     */
    class OpenDateTimeSelector(val dateTimePickerConfig: DateTimePickerConfig) : NavigationEvent2()

    class OpenMerchantInfo(
        val merchantInfo: MerchantInformation,
        val carSearchFlow: AppointmentNavigation,
    ) : NavigationEvent2()

    class OpenMagazine(
        val cmsTemplate: ContentType,
        val magazineItem: MagazineItem,
    ) : NavigationEvent2()

    /**
     * Like the other argument-free destinations, this is a singleton, so every use refers to the
     * same instance.
     */
    object NavigateReset : NavigationEvent2()
}
