/*
 * Drives the home screen: it gates on whether the app needs an update and, if not, loads the
 * booking state named by a deep link. fetchCarLead fetches the configuration through
 * rxTransformer, and showLoadResult turns its up-to-date flag into a RetryEvent or an EmptyEvent
 * before any deep link is handled. handleDeepLink accepts only URIs whose first path segment is
 * the confirm-subscription action, fetches car details by the last segment, and emits a loading
 * state followed by the loaded data, or a dismissal on error. A caller then hands the loaded
 * BookingState to handleConfig, which maps it to a navigation event or a close event.
 */
package com.brisavia.consumerapp.ui.home

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.net.Uri
import com.brisavia.consumerapp.countries.ConfigurationInteractor
import com.brisavia.consumerapp.cardetails.CarDetailsInteractor
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.config.Config
import com.brisavia.consumerapp.ui.appointment.AppointmentChoice
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.refresh.Refreshable
import com.brisavia.consumerapp.util.translation.TranslationManager
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.subscribeBy

class MainActivityViewModel(
    private val carDetailsUseCase: CarDetailsInteractor,
    override val rxTransformer: RxTransformer,
    override val navigator: NavigationManager,
    private val a1Crashlytics: CrashReporter,
    private val translationManager: TranslationManager,
    private val getConfigurationDataUseCase: ConfigurationInteractor,
    override val configChangeSubject: PublishSubject<Config>
) : ToolbarViewModel(),
    Refreshable {

    /**
     * Every screen state is written here and exposed read-only through state.
     */
    private val stateData = MutableLiveData<MainActivityUiModel>()

    val state: LiveData<MainActivityUiModel>
        get() = stateData

    /**
     * Fired when a booking state has no destination screen to open.
     */
    val closeEvent = SingleLiveEvent<Unit>()

    /**
     * Set only after the update check has passed and a URI was supplied.
     */
    private var lastDeepLinkUri: Uri? = null

    /**
     * Skips the configuration fetch and passes no URI, so only the update check applies: true
     * yields RetryEvent and false yields EmptyEvent with no deep-link handling.
     */
    fun startLoading(isUpdateRequired: Boolean) {
        stateData.value = MainActivityUiModel(HomeEvent.IdleEvent)
        showLoadResult(isUpdateRequired, null)
    }

    /**
     * Example: a config whose isAppUpToDate is false gives isUpdateRequired true, so RetryEvent is
     * shown and the URI is ignored.
     */
    fun fetchCarLead(uri: Uri?) {
        stateData.value = MainActivityUiModel(HomeEvent.IdleEvent)

        val configRequest = getConfigurationDataUseCase.fetchConfiguration()
            .compose(rxTransformer.singleOnIo())

        // On failure the default configuration decides the result
        disposables.add(configRequest.subscribe({ config -> showLoadResult(!config.isAppUpToDate, uri) },
            { showLoadResult(!Config().isAppUpToDate, uri) }))
    }

    /**
     * The update check takes precedence, so a deep link is processed only when no update is
     * required. The title is set before loading starts so the loading screen shows it.
     */
    private fun showLoadResult(isUpdateRequired: Boolean, uri: Uri?) {
        if (isUpdateRequired) {
            stateData.value = MainActivityUiModel(HomeEvent.RetryEvent)
        } else {
            stateData.value = MainActivityUiModel(HomeEvent.EmptyEvent)
            if (uri != null) {
                setTitle(translationManager.translate("consumerapp_General_LoadingScreen_Title"))
                lastDeepLinkUri = uri
                handleDeepLink(uri)
            }
        }
    }

    private fun handleDeepLink(uri: Uri?) {
        // Null URIs, URIs with no path segments and URIs with a different first segment all go to
        // the unsupported path. Example: for a path of the action value followed by "abc", carHash
        // is "abc". With only one segment, the hash equals the action value itself.
        if (uri != null && uri.pathSegments.isNotEmpty() && uri.pathSegments.first() == SubscriptionAction.ConfirmSubscription().value) {
            val carHash = uri.lastPathSegment!!

            // startWith emits LoadingEvent as soon as the chain is subscribed, ahead of the
            // fetched result. Any error replaces the result with DismissEvent.
            disposables.add(
                carDetailsUseCase.getCarDetails(carHash)
                    .compose(rxTransformer.singleOnIo())
                    .map { carLeadEntity: BookingState -> MainActivityUiModel(HomeEvent.LoadedDeepLinkData(carLeadEntity)) }
                    .toObservable()
                    .startWith(MainActivityUiModel(HomeEvent.LoadingEvent))
                    .subscribeBy(onError = { stateData.value = MainActivityUiModel(HomeEvent.DismissEvent) },
                        onNext = { stateData.value = it })
            )
        } else {
            // Also reached by a null URI passed through onDeepLink.
            showUnsupportedDeepLink(uri)
        }
    }

    private fun showUnsupportedDeepLink(uri: Uri?) {
        // Reported as a non-fatal exception that includes the URI text, then the screen is
        // dismissed.
        a1Crashlytics.recordException(IllegalArgumentException("Unsupported deeplink: $uri "))
        stateData.value = MainActivityUiModel(HomeEvent.DismissEvent)
    }

    /**
     * NoAppointment and MissedAppointment both open the online review in the default flow, and
     * both handover states open the handover screen. The two appointment states differ only in the
     * scheduled versus rescheduled flow. Unknown and any other subtype close the screen.
     */
    private fun routeCarLead(carLeadEntity: BookingState) {
        when (carLeadEntity) {
            is BookingState.NoAppointment -> navigator.dispatch(
                NavigationEvent2.OpenOnlineCarReview(
                    carLeadEntity,
                    UserFlow.DefaultAppointmentScreen(),
                    comingFromList = false
                )
            )
            is BookingState.PendingHandover -> navigator.dispatch(NavigationEvent2.OpenHandover(carLeadEntity, false))
            is BookingState.MissedHandover -> navigator.dispatch(NavigationEvent2.OpenHandover(carLeadEntity, false))
            is BookingState.BookedHandover -> navigator.dispatch(
                NavigationEvent2.OpenAppointment(
                    carLeadEntity,
                    AppointmentChoice.Overview,
                    UserFlow.ScheduledAppointmentScreen(),
                    comingFromList = false
                )
            )
            is BookingState.MissedAppointment -> navigator.dispatch(
                NavigationEvent2.OpenOnlineCarReview(
                    carLeadEntity,
                    UserFlow.DefaultAppointmentScreen(),
                    false
                )
            )
            is BookingState.Sold -> navigator.dispatch(NavigationEvent2.OpenCarLeadDetail(carLeadEntity))
            is BookingState.NoOffer -> navigator.dispatch(NavigationEvent2.OpenCarLeadInfo(carLeadEntity))
            is BookingState.OfferExpired -> navigator.dispatch(NavigationEvent2.OpenCarLeadStatus(carLeadEntity))
            is BookingState.WithAppointment -> navigator.dispatch(
                NavigationEvent2.OpenAppointment(
                    carLeadEntity,
                    AppointmentChoice.Overview,
                    UserFlow.RescheduledAppointmentScreen(),
                    comingFromList = false
                )
            )
            is BookingState.InAuction -> navigator.dispatch(NavigationEvent2.OpenCarLeadSummary(carLeadEntity))
            is BookingState.Unknown -> closeEvent.call()
            else -> closeEvent.call()
        }
    }

    /**
     * Bypasses the configuration check and the title, so no update gate applies here.
     */
    fun onDeepLink(uri: Uri?) {
        handleDeepLink(uri)
    }

    fun handleConfig(carLeadEntity: BookingState) {
        routeCarLead(carLeadEntity)
    }
}
