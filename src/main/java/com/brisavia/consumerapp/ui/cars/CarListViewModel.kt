/*
 * Loads the signed-in user's cars page by page through the search interactor and turns them into a
 * sectioned list for the screen. Each load publishes a CarUiModel on carsState: first a
 * status-only model, then the built entries or an error status. Fetched BookingState items build
 * up in `cars`, so reload and refreshCars clear it before fetching page 0, loadPage appends, and
 * loadAllPages re-fetches pages 0..currentPage and replaces the list. Tapping a car looks its hash
 * up in that list, dispatches a navigation event chosen by its booking state and logs a matching
 * analytics event.
 */
package com.brisavia.consumerapp.ui.cars

import com.brisavia.consumerapp.countries.CarSearchInteractor
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.CarOpenHandover
import com.brisavia.consumerapp.data.analytics.events.CarOpenMissedBooking
import com.brisavia.consumerapp.data.analytics.events.CarOpenMissedDirectBooking
import com.brisavia.consumerapp.data.analytics.events.CarOpenMissedHandover
import com.brisavia.consumerapp.data.analytics.events.CarOpenPendingHandover
import com.brisavia.consumerapp.data.analytics.events.CarOpenWithBooking
import com.brisavia.consumerapp.data.analytics.events.CarOpenWithoutBooking
import com.brisavia.consumerapp.data.analytics.events.CallMeBack
import com.brisavia.consumerapp.data.analytics.events.InAuction
import com.brisavia.consumerapp.data.analytics.events.NoOffer
import com.brisavia.consumerapp.data.analytics.events.UnnamedEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.Label
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.di.profile.SessionUseCase
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.errors.NoCarsFoundForLoggedInUserException
import com.brisavia.consumerapp.domain.login.LoginInfo
import com.brisavia.consumerapp.ui.appointment.AppointmentChoice
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.ui.branchpicker.BranchSelectionConfig
import com.brisavia.consumerapp.ui.cars.LoadingStatus.CompletedStatus
import com.brisavia.consumerapp.ui.cars.LoadingStatus.EmptyStatus
import com.brisavia.consumerapp.ui.cars.LoadingStatus.ErrorStatus
import com.brisavia.consumerapp.ui.cars.LoadingStatus.ErrorStatusDetailed
import com.brisavia.consumerapp.ui.cars.LoadingStatus.IdleStatus
import com.brisavia.consumerapp.ui.cars.LoadingStatus.LoadedStatus
import com.brisavia.consumerapp.ui.cars.LoadingStatus.ReadyStatus
import com.brisavia.consumerapp.ui.cars.LoadingStatus.RefreshingStatus
import com.brisavia.consumerapp.ui.cars.LoadingStatus.SuccessStatus
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.dispatchError
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.format.CountryFormatter
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.format.PriceFormatter
import com.brisavia.consumerapp.util.image.ImageLoader
import com.brisavia.consumerapp.util.navigation.CarLeadNavigation
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.translation.TranslationManager
import com.brisavia.consumerapp.util.view.daysBetween
import com.brisavia.consumerapp.util.view.elapsedTimeBetween
import com.brisavia.consumerapp.domain.Branch
import com.brisavia.consumerapp.domain.CarPrice
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.ArrayList
import java.util.Date

/**
 * rxTransformer and navigator are exposed through the overriding properties below; the other
 * dependencies are held privately.
 */
class CarListViewModel(
    rxTransformer: RxTransformer,
    navigator: NavigationManager,
    private val getCarsUseCase: CarSearchInteractor,
    private val manageUserCredentialsUseCase: SessionUseCase,
    private val translationManager: TranslationManager,
    private val crashlytics: CrashReporter,
    private val dateFormatter: DateFormatter,
    private val priceFormatter: PriceFormatter,
    private val countryFormatter: CountryFormatter,
    private val analyticsSender: AnalyticsManager
) : BaseViewModel(navigator) {

    override val rxTransformer = rxTransformer
    override val navigator = navigator

    /**
     * A getter rather than a stored value, but it always returns the injected analyticsSender.
     */
    override val eventTracker: AnalyticsManager get() = analyticsSender

    /**
     * Re-read from the session use case on every access, so requestCars reads getLoginInfo three
     * times per request and always sees the current login.
     */
    private val userCredentials: LoginInfo
        get() = manageUserCredentialsUseCase.getLoginInfo()

    /**
     * Written only by emitRefreshRequested, which copies the refreshRequested flag into it.
     */
    val loadingState: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Every load path posts here; status-only updates carry no data, only a LoadingStatus.
     */
    val carsState = SingleLiveEvent<CarUiModel>()

    /**
     * Index of the last page fetchPage loaded successfully; loadAllPages reloads pages 0 through
     * this value, and it is not reset by reload or refreshCars until their page 0 succeeds.
     */
    private var currentPage = 0
    /**
     * Booking states of every loaded page, in the order they were added; onCarSelected searches it
     * by hash and each successful load rebuilds all entries from it.
     */
    private val cars = ArrayList<BookingState>()
    /**
     * Set by setRefreshRequested and read only by emitRefreshRequested.
     */
    private var refreshRequested = false

    /**
     * Lazy, so the timer template is translated on first use and then reused; formatTimeLeft fills
     * its %d%, %h% and %m% placeholders.
     */
    private val timeLeftOneDayTranslation by lazy {
        translationManager.translate("consumerapp_Mycars_Timer_Day")
    }

    private val timeLeftManyDaysTranslation by lazy {
        translationManager.translate("consumerapp_Mycars_Timer_Days")
    }

    /**
     * Fired when a car in the Unknown state is tapped.
     */
    val reloadSignal = SingleLiveEvent<Unit>()

    fun setRefreshRequested(requested: Boolean) {
        refreshRequested = requested
    }

    fun emitRefreshRequested() {
        loadingState.value = refreshRequested
    }

    /**
     * Clearing first stops page 0 from being appended after stale items; refresh stays false, so
     * the interim status is IdleStatus.
     */
    fun reload() {
        cars.clear()
        fetchPage(0)
    }

    /**
     * Example: currentPage 2 gives pages [0, 1, 2], and currentPage 0 gives [0]. flatMap
     * subscribes to all requests at once and emits each page as it arrives, so the flattened list
     * follows arrival order. toList receives the page count as its initial capacity.
     */
    fun loadAllPages() {
        val pageCount = if (currentPage != 0) (0..currentPage).toList() else arrayListOf(0)
        disposables.add(Flowable.fromIterable(pageCount)
            .flatMap {
                requestCars(it).toFlowable()
            }
            .compose(rxTransformer.flowableOnIo())
            .toList(pageCount.size)
            .map(ListFlattener)
            .map {
                // Replaces the whole list because every page already shown has just been fetched
                // again.
                cars.clear()
                cars.addAll(it)
                toUiItems(cars)
            }
            .subscribe(
                {
                    carsState.value = CarUiModel(it, CompletedStatus)
                },
                {
                    // Recorded as an IllegalStateException that carries the original message.
                    crashlytics.recordException(IllegalStateException("Failed to fetch list silently due to ${it.localizedMessage}"))
                    // Passing currentPage makes any error after paging past 0 show as
                    // ErrorStatusDetailed.
                    showError(it, currentPage)
                }
            ))
    }

    /**
     * Same as reload except refresh = true, which makes the interim status LoadedStatus.
     */
    fun refreshCars() {
        cars.clear()
        fetchPage(0, true)
    }

    /**
     * Appends to `cars` without clearing; a non-zero page equal to the interactor's page is not
     * fetched again (see fetchPage).
     */
    fun loadPage(page: Int) {
        fetchPage(page)
    }

    /**
     * Only the first car with a matching hash is used; if none matches, the miss is recorded and
     * nothing is navigated or tracked. MissedAppointment and NoAppointment share openBooking, and
     * MissedHandover, PendingHandover and AcceptOffer all end in the same OpenHandover event.
     * DirectBooking has no branch here, so it falls to else and is tracked without navigating.
     */
    fun onCarSelected(carHash: String) {
        val car = cars.firstOrNull { it.car.carDetail.hash == carHash }
        car?.let {
            when (it) {
                is BookingState.BookedHandover -> openAppointmentRequest(it)
                is BookingState.MissedHandover -> openOffer(it)
                is BookingState.PendingHandover -> openOfferDetails(it)
                is BookingState.WithAppointment -> openAppointmentBooking(it)
                is BookingState.MissedAppointment -> openBooking(it)
                is BookingState.NoAppointment -> openBooking(it)
                is BookingState.Sold -> openCarDetails(it)
                is BookingState.InAuction -> openCarInfo(it)
                is BookingState.AcceptOffer -> openOfferDetails(it)
                is BookingState.NoOffer -> openPriceInfo(it)
                is BookingState.OfferExpired -> openCarOffer(it)
                is BookingState.Unknown -> emitReload()
                else -> {}
            }
            // Runs after the navigation dispatch, including for Unknown, which only emits
            // reloadSignal.
            trackBookingEvent(it)
        } ?: crashlytics.recordException(IllegalStateException("Item with car hash: $carHash, doesn't exist in list"))
    }

    /**
     * With no else branch, this when only compiles because it covers every BookingState subtype,
     * so any new subtype needs an event here. Sold, AcceptOffer and Unknown all log UnnamedEvent.
     */
    private fun trackBookingEvent(bookingState: BookingState) {
        val event: AnalyticsEvent = when (bookingState) {
            is BookingState.BookedHandover -> CarOpenHandover
            is BookingState.MissedHandover -> CarOpenMissedHandover
            is BookingState.WithAppointment -> CarOpenWithBooking
            is BookingState.MissedAppointment -> CarOpenMissedBooking
            is BookingState.PendingHandover -> CarOpenPendingHandover
            is BookingState.NoAppointment -> CarOpenWithoutBooking
            is BookingState.Sold -> UnnamedEvent
            is BookingState.InAuction -> InAuction
            is BookingState.AcceptOffer -> UnnamedEvent
            is BookingState.NoOffer -> NoOffer
            is BookingState.OfferExpired -> CallMeBack
            is BookingState.DirectBooking -> CarOpenMissedDirectBooking
            is BookingState.Unknown -> UnnamedEvent
        }
        // The car hash is the event's label, so the event is tied to the tapped car.
        logUserEvent(event, listOf(TrackingItem(Label, bookingState.car.carDetail.hash)))
    }

    private fun emitReload() {
        reloadSignal.call()
    }

    /**
     * logout already dispatches ToCarLeadSummary, so this sends two navigation events in order:
     * that one, then NavigateClose.
     */
    fun onLogoutClicked() {
        logout()
        navigator.dispatch(NavigationEvent2.NavigateClose)
    }

    /**
     * Each booking state becomes one entry tagged with a section index: BookedHandover 0,
     * MissedHandover 1, PendingHandover 2, WithAppointment 3, MissedAppointment 4, NoAppointment
     * 5, Sold 6, InAuction and AcceptOffer 7, NoOffer 8, OfferExpired and Unknown 9. DirectBooking
     * falls to else and gets no entry.
     */
    fun toUiItems(cars: List<BookingState>): ArrayList<CarListEntry> {
        // Starts at -1, which no section uses, so the first item always gets a header.
        var firstBookedSection = -1
        val models = ArrayList<CarListEntry>()
        // Adds a section header whenever the section changes
        fun addItem(carItem: CarListEntry, header: Int) {
            // Headers follow changes between consecutive items only, so input not grouped by
            // section repeats headers. Example: [BookedHandover, NoOffer, BookedHandover] gives
            // header 0, car, header 8, car, header 0, car.
            if (firstBookedSection != header) {
                models.add(CarOffer.BookSection(labelKeys[header]))
                firstBookedSection = header
            }
            models.add(carItem)
        }
        cars.forEach { bookingState ->
            val car = bookingState.car
            // The priceTextAdditionalInfo values are translation keys passed through untranslated,
            // whereas formatPrice passes already-translated text.
            when (bookingState) {
                is BookingState.PendingHandover ->
                    addItem(
                        CarOffer.PendingHandover(
                            iconUrl = ImageLoader.load(car.carDetail.manufacturerCode),
                            carText = joinNonBlank(car.carDetail.manufacturer, car.carDetail.mainType, car.carDetail.subType),
                            priceText = formatPrice(car.carPrice),
                            priceSize = car.carPrice.priceSize,
                            cannotPriceCar = car.carPrice.cannotPrice,
                            priceTextAdditionalInfo = if (car.carPrice.cannotPrice) "consumerapp_MyCars_CarNotPriced_Text" else "consumerapp_Mycars_OnsiteOffer",
                            carHash = car.carDetail.hash,
                            branchName = car.branch.name,
                            address = formatAddress(car.branch),
                            timeLeft = formatTimeLeft(car.carPrice.priceExpired, Date())
                        ), 2)
                is BookingState.WithAppointment -> {
                    // When the car cannot be priced, the not-priced key replaces the
                    // online-evaluation key.
                    addItem(
                        CarOffer.WithAppointment(
                            iconUrl = ImageLoader.load(car.carDetail.manufacturerCode),
                            carText = joinNonBlank(car.carDetail.manufacturer, car.carDetail.mainType, car.carDetail.subType),
                            priceText = formatPrice(car.carPrice),
                            priceSize = car.carPrice.priceSize,
                            cannotPriceCar = car.carPrice.cannotPrice,
                            priceTextAdditionalInfo = if (car.carPrice.cannotPrice) "consumerapp_MyCars_CarNotPriced_Text" else "consumerapp_Mycars_OnlineEvaluation",
                            carHash = car.carDetail.hash,
                            isDirectBooking = car.isDirectBooking,
                            branchName = car.branch.name,
                            address = formatAddress(car.branch),
                            appointment = formatDateTime(car.appointment.startDate)
                        ), 3)
                }
                is BookingState.NoAppointment -> {
                    // Only price fields here; the entry carries no branch, address or appointment.
                    addItem(
                        CarOffer.NoAppointment(
                            iconUrl = ImageLoader.load(car.carDetail.manufacturerCode),
                            carText = joinNonBlank(car.carDetail.manufacturer, car.carDetail.mainType, car.carDetail.subType),
                            priceText = formatPrice(car.carPrice),
                            priceSize = car.carPrice.priceSize,
                            cannotPriceCar = car.carPrice.cannotPrice,
                            priceTextAdditionalInfo = if (car.carPrice.cannotPrice) "consumerapp_MyCars_CarNotPriced_Text" else "consumerapp_Mycars_OnlineEvaluation",
                            carHash = car.carDetail.hash
                        ), 5)
                }
                is BookingState.MissedAppointment -> {
                    // Same fields as WithAppointment but in section 4, so missed appointments get
                    // their own header.
                    addItem(
                        CarOffer.MissedAppointment(
                            iconUrl = ImageLoader.load(car.carDetail.manufacturerCode),
                            carText = joinNonBlank(car.carDetail.manufacturer, car.carDetail.mainType, car.carDetail.subType),
                            priceText = formatPrice(car.carPrice),
                            priceSize = car.carPrice.priceSize,
                            cannotPriceCar = car.carPrice.cannotPrice,
                            priceTextAdditionalInfo = if (car.carPrice.cannotPrice) "consumerapp_MyCars_CarNotPriced_Text" else "consumerapp_Mycars_OnlineEvaluation",
                            carHash = car.carDetail.hash,
                            isDirectBooking = car.isDirectBooking,
                            branchName = car.branch.name,
                            address = formatAddress(car.branch),
                            appointment = formatDateTime(car.appointment.startDate)
                        ), 4)
                }
                is BookingState.BookedHandover -> {
                    // Handover entries carry no priceTextAdditionalInfo.
                    addItem(
                        CarOffer.BookedHandover(
                            iconUrl = ImageLoader.load(car.carDetail.manufacturerCode),
                            carText = joinNonBlank(car.carDetail.manufacturer, car.carDetail.mainType, car.carDetail.subType),
                            priceText = formatPrice(car.carPrice),
                            priceSize = car.carPrice.priceSize,
                            cannotPriceCar = car.carPrice.cannotPrice,
                            carHash = car.carDetail.hash,
                            branchName = car.branch.name,
                            address = formatAddress(car.branch),
                            appointment = formatDateTime(car.appointment.startDate)
                        ), 0)
                }
                is BookingState.MissedHandover -> {
                    addItem(
                        CarOffer.MissedHandover(
                            iconUrl = ImageLoader.load(car.carDetail.manufacturerCode),
                            carText = joinNonBlank(car.carDetail.manufacturer, car.carDetail.mainType, car.carDetail.subType),
                            priceText = formatPrice(car.carPrice),
                            priceSize = car.carPrice.priceSize,
                            cannotPriceCar = car.carPrice.cannotPrice,
                            carHash = car.carDetail.hash,
                            branchName = car.branch.name,
                            address = formatAddress(car.branch),
                            appointment = formatDateTime(car.appointment.startDate)
                        ), 1)
                }
                is BookingState.Sold -> {
                    // The sold date comes from the appointment's start date, formatted as a
                    // weekday and time.
                    addItem(
                        CarOffer.Sold(
                            iconUrl = ImageLoader.load(car.carDetail.manufacturerCode),
                            carText = joinNonBlank(car.carDetail.manufacturer, car.carDetail.mainType, car.carDetail.subType),
                            priceText = formatPrice(car.carPrice),
                            priceSize = car.carPrice.priceSize,
                            cannotPriceCar = car.carPrice.cannotPrice,
                            carHash = car.carDetail.hash,
                            branchName = car.branch.name,
                            address = formatAddress(car.branch),
                            soldOnDate = formatDateTime(car.appointment.startDate)
                        ), 6)
                }
                is BookingState.InAuction -> {
                    // No price text; the additional info is the not-priced key whatever
                    // cannotPrice holds, and the subtitle is the auction end date.
                    addItem(
                        CarOffer.Auction(
                            iconUrl = ImageLoader.load(car.carDetail.manufacturerCode),
                            carText = joinNonBlank(car.carDetail.manufacturer, car.carDetail.mainType, car.carDetail.subType),
                            auctionEndsOnText = formatDate(car.auctionEndsOn),
                            cannotPriceCar = car.carPrice.cannotPrice,
                            carHash = car.carDetail.hash,
                            priceSize = car.carPrice.priceSize,
                            priceTextAdditionalInfo = "consumerapp_MyCars_CarNotPriced_Text"
                        ), 7)
                }
                is BookingState.AcceptOffer -> {
                    // Shares section 7 with InAuction, so a run of either state sits under one
                    // header.
                    addItem(
                        CarOffer.AcceptOffer(
                            iconUrl = ImageLoader.load(car.carDetail.manufacturerCode),
                            carText = joinNonBlank(car.carDetail.manufacturer, car.carDetail.mainType, car.carDetail.subType),
                            priceText = formatPrice(car.carPrice),
                            priceSize = car.carPrice.priceSize,
                            cannotPriceCar = car.carPrice.cannotPrice,
                            priceTextAdditionalInfo = if (car.carPrice.cannotPrice) "consumerapp_MyCars_CarNotPriced_Text" else "consumerapp_Mycars_OnsiteOffer",
                            carHash = car.carDetail.hash,
                            auctionEndsOnText = formatDate(car.auctionEndsOn)
                        ), 7)
                }
                is BookingState.NoOffer -> {
                    // The smallest entry, with just an icon, the car text and the hash.
                    addItem(
                        CarOffer.NoOffer(
                            iconUrl = ImageLoader.load(car.carDetail.manufacturerCode),
                            carText = joinNonBlank(car.carDetail.manufacturer, car.carDetail.mainType, car.carDetail.subType),
                            carHash = car.carDetail.hash
                        ), 8)
                }
                is BookingState.OfferExpired -> {
                    // Shares section 9 with Unknown.
                    addItem(
                        CarOffer.OfferExpired(
                            iconUrl = ImageLoader.load(car.carDetail.manufacturerCode),
                            carText = joinNonBlank(car.carDetail.manufacturer, car.carDetail.mainType, car.carDetail.subType),
                            priceText = formatPrice(car.carPrice),
                            priceSize = car.carPrice.priceSize,
                            cannotPriceCar = car.carPrice.cannotPrice,
                            carHash = car.carDetail.hash,
                            priceTextAdditionalInfo = if (car.carPrice.cannotPrice) "consumerapp_MyCars_CarNotPriced_Text" else "consumerapp_Mycars_OnsiteOffer"
                        ), 9)
                }
                is BookingState.Unknown -> {
                    // Unlike PendingHandover, which counts down to priceExpired, the time left
                    // here counts down to the appointment start; the additional info is empty.
                    addItem(
                        CarOffer.Unknown(
                            iconUrl = ImageLoader.load(car.carDetail.manufacturerCode),
                            carText = joinNonBlank(car.carDetail.manufacturer, car.carDetail.mainType, car.carDetail.subType),
                            priceText = formatPrice(car.carPrice),
                            priceTextAdditionalInfo = "",
                            priceSize = car.carPrice.priceSize,
                            cannotPriceCar = car.carPrice.cannotPrice,
                            carHash = car.carDetail.hash,
                            branchName = car.branch.name,
                            address = formatAddress(car.branch),
                            appointment = formatDateTime(car.appointment.startDate),
                            timeLeft = formatTimeLeft(car.appointment.startDate, Date())
                        ), 9)
                }
                else -> {}
            }
        }
        return models
    }

    // Merges the loaded pages into a single list
    private object ListFlattener : Function<List<List<BookingState>>, List<BookingState>> {
        /**
         * Lets the flattener act as the RxJava map function in loadAllPages.
         */
        override fun apply(t: List<List<BookingState>>): List<BookingState> {
            return flatten(t)
        }

        /**
         * Keeps the outer order, each page's items in place; an empty list of pages gives an empty
         * list.
         */
        private fun flatten(cars: List<List<BookingState>>): List<BookingState> {
            val resultCars = ArrayList<BookingState>()
            cars.forEach { resultCars.addAll(it) }
            return resultCars
        }
    }

    /**
     * A null date gives an empty string. A past date gives the plural template filled with 0, 00
     * and 00. Otherwise the singular template is used only when daysBetween returns exactly 1.
     * Example: a diff of 2 days, 5 hours and 7 minutes fills "%d%" with "2", "%h%" with "05" and
     * "%m%" with "07".
     */
    fun formatTimeLeft(date: Date?, today: Date): String {
        if (date != null) {
            if (date.before(today)) {
                return timeLeftManyDaysTranslation
                    .replace("%d%", "0")
                    .replace("%h%", "00")
                    .replace("%m%", "00")
            }

            // A date equal to today is not before it, so it reaches this calculation.
            val diff = today.elapsedTimeBetween(date)
            var newLabel = if (today.daysBetween(date) == 1L) {
                timeLeftOneDayTranslation
            } else {
                timeLeftManyDaysTranslation
            }
            newLabel = newLabel.replace("%d%", diff.days.toString())
            newLabel = newLabel.replace(
                "%h%",
                String.format("%02d", diff.hours)
            )
            newLabel = newLabel.replace(
                "%m%",
                String.format("%02d", diff.minutes)
            )
            return newLabel
        }
        return ""
    }

    /**
     * The not-priced fallback text is translated again on every call, unlike the lazily cached
     * timer templates.
     */
    private fun formatPrice(carPrice: CarPrice) = carPrice.displayPrice(
        priceFormatter,
        true,
        translationManager.translate("consumerapp_MyCars_CarNotPriced_Text")
    )

    /**
     * A non-zero page equal to the interactor's page only posts SuccessStatus and sends no
     * request; page 0 is always fetched. The interim status before the request is EmptyStatus for
     * any non-zero page, LoadedStatus for a page-0 refresh, and IdleStatus otherwise.
     */
    private fun fetchPage(page: Int, refresh: Boolean = false) {
        if (page != 0 && page == getCarsUseCase.page) {
            carsState.value = CarUiModel(loadingStatus = SuccessStatus)
            return
        }

        carsState.value = CarUiModel(
            loadingStatus = when {
                page != 0 -> EmptyStatus
                refresh -> LoadedStatus
                else -> IdleStatus
            }
        )

        disposables.add(requestCars(page)
            .compose(rxTransformer.singleOnIo())
            .map {
                // Appends and then rebuilds entries for the whole list, not just the new page, so
                // callers starting over must clear `cars` first.
                cars.addAll(it)
                toUiItems(cars)
            }
            .subscribe(
                {
                    carsState.value = CarUiModel(data = it, loadingStatus = RefreshingStatus)
                    // Updated only on success, so a failed page leaves the previous value for
                    // loadAllPages.
                    currentPage = page
                },
                {
                    // A user with no cars gets ReadyStatus with no data instead of an error.
                    if (it is NoCarsFoundForLoggedInUserException) {
                        carsState.value = CarUiModel(loadingStatus = ReadyStatus)
                    } else {
                        showError(it, page)
                    }
                }
            ))
    }

    /**
     * A page-0 failure maps to ErrorStatus and any later page to ErrorStatusDetailed, each built
     * from the value dispatchError passes to the block.
     */
    private fun showError(error: Throwable, page: Int) {
        error.dispatchError {
            carsState.value = CarUiModel(
                loadingStatus = if (page != 0) ErrorStatusDetailed(it) else ErrorStatus(it)
            )
        }
    }

    /**
     * Search uses the current login's email, manufacturer and phone number, with local fixed to
     * "es" for every request.
     */
    private fun requestCars(page: Int): Single<List<BookingState>> = getCarsUseCase.searchCars(
        page = page,
        email = userCredentials.email,
        manufacturer = userCredentials.manufacturer,
        phoneNumber = userCredentials.phoneNumber,
        local = "es"
    )

    /**
     * The next three helpers each dispatch a single navigation event carrying the tapped booking
     * state.
     */
    private fun openCarDetails(bookingState: BookingState) {
        navigator.dispatch(NavigationEvent2.OpenCarLeadDetail(bookingState))
    }

    private fun openCarInfo(bookingState: BookingState) {
        navigator.dispatch(NavigationEvent2.OpenCarLeadSummary(bookingState))
    }

    private fun openCarOffer(bookingState: BookingState) {
        navigator.dispatch(NavigationEvent2.OpenCarLeadStatus(bookingState))
    }

    /**
     * Opens the appointment overview in the rescheduling flow; openAppointmentRequest differs only
     * in using the scheduled flow.
     */
    private fun openAppointmentBooking(bookingState: BookingState) {
        navigator.dispatch(
            NavigationEvent2.OpenAppointment(
                bookingState,
                step = AppointmentChoice.Overview,
                userFlow = UserFlow.RescheduledAppointmentScreen(), comingFromList = true
            )
        )
    }

    private fun openAppointmentRequest(bookingState: BookingState) {
        navigator.dispatch(
            NavigationEvent2.OpenAppointment(
                bookingState,
                step = AppointmentChoice.Overview,
                userFlow = UserFlow.ScheduledAppointmentScreen(), comingFromList = true
            )
        )
    }

    /**
     * openOffer and openOfferDetails dispatch the same OpenHandover event with the same flag.
     */
    private fun openOffer(bookingState: BookingState) {
        navigator.dispatch(NavigationEvent2.OpenHandover(bookingState, true))
    }

    private fun openOfferDetails(bookingState: BookingState) {
        navigator.dispatch(NavigationEvent2.OpenHandover(bookingState, true))
    }

    private fun openPriceInfo(bookingState: BookingState) {
        navigator.dispatch(NavigationEvent2.OpenCarLeadInfo(bookingState))
    }

    /**
     * Direct-booking cars go to the branch selector in the direct-booking flow with a default
     * config; all others go to the online car review in the default appointment flow.
     */
    private fun openBooking(bookingState: BookingState) {
        if (bookingState.car.isDirectBooking) {
            navigator.dispatch(
                NavigationEvent2.OpenBranchSelector(
                    bookingState,
                    UserFlow.DirectBookingScreen,
                    BranchSelectionConfig(),
                    null, true
                )
            )
        } else {
            navigator.dispatch(
                NavigationEvent2.OpenOnlineCarReview(
                    bookingState,
                    UserFlow.DefaultAppointmentScreen(), true
                )
            )
        }
    }

    /**
     * Blank parts are skipped and the last part is joined with " - " only when something comes
     * before it. Example: ("Seat", "Ibiza", "FR") gives "Seat Ibiza - FR", ("", "", "FR") gives
     * "FR", and ("Seat", "", "") gives "Seat".
     */
    private fun joinNonBlank(manufacturerName: String, modelName: String, careType: String): String {
        var joinedString = ""
        if (manufacturerName.isNotBlank()) {
            joinedString += manufacturerName
        }
        if (modelName.isNotBlank()) {
            joinedString += " $modelName"
        }
        if (careType.isNotBlank() && (manufacturerName.isNotBlank() || modelName.isNotBlank())) {
            joinedString += " - $careType"
        } else if (careType.isNotBlank() && manufacturerName.isBlank() && modelName.isBlank()) {
            joinedString += careType
        }
        return joinedString
    }

    /**
     * Credentials are cleared before navigating, so the next screen no longer sees the old login.
     */
    private fun logout() {
        manageUserCredentialsUseCase.logout()
        navigator.dispatch(CarLeadNavigation.ToCarLeadSummary)
    }

    /**
     * A null branch gives an empty string. Otherwise the result is two lines, street, then zip
     * code and city, with a comma and the formatted country name appended only when countryCode is
     * not blank.
     */
    private fun formatAddress(datasource: Branch?): String {
        return datasource?.run {
            val suffix = if (countryCode.isNotBlank()) {
                ", ${countryFormatter.formatCountryName(countryCode)}"
            } else {
                ""
            }
            "$street\n$zipCode $city$suffix"
        } ?: ""
    }

    /**
     * A null date gives an empty string; otherwise three separate formatDate calls with "EEE",
     * "dd" and "HH:mm" are joined as weekday, day of month, " - " and time.
     */
    private fun formatDateTime(date: Date?): String {
        return date?.run {
            val dayMonthKey = "EEE"
            val hoursMinutesKey = "HH:mm"

            val day = dateFormatter.formatDate(date, dayMonthKey)
            val hours = dateFormatter.formatDate(date, hoursMinutesKey)

            val dayOfMonth = dateFormatter.formatDate(date, "dd")
            "$day $dayOfMonth - $hours"
        } ?: ""
    }

    /**
     * A null date gives an empty string; the return inside run exits formatDate directly, since
     * run is inline.
     */
    private fun formatDate(date: Date?): String {
        return date?.run {
            val dayMonthKey = "dd MMM yyyy"

            val day = dateFormatter.formatDate(date, dayMonthKey, true)
            return day
        } ?: ""
    }
}
