/*
 * Loads and formats the car that the shared search presenter points at, and moves through the
 * results with previous and next. loadAd asks the presenter for a car, shows a Loading state with
 * the position label, fetches the full ad, then either showAd builds the Loaded state or showError
 * builds an error state with a retry action. showAd stores the ad and its merchant data in two
 * fields. The call, contact, gallery and seller handlers read those fields, so they do nothing
 * before the first ad arrives. The screen state goes out through stateLiveData, while one-shot
 * actions go out through the SingleLiveEvent fields.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail

import android.arch.lifecycle.MutableLiveData
import android.content.pm.PackageManager
import com.brisavia.consumerapp.addetails.AdDetailsInteractor
import com.brisavia.consumerapp.addetails.AdRequestSubmitter
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter
import com.brisavia.consumerapp.data.analytics.events.CarDetailsAllCarsClick
import com.brisavia.consumerapp.data.analytics.events.CarDetailsMapClick
import com.brisavia.consumerapp.data.analytics.events.CarDetailsViewLessClick
import com.brisavia.consumerapp.data.analytics.events.CarDetailsViewMoreClick
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.domain.cardata.SearchResultItem
import com.brisavia.consumerapp.domain.classifieds.listing.AdLocation
import com.brisavia.consumerapp.domain.classifieds.listing.ClassifiedsAd
import com.brisavia.consumerapp.domain.classifieds.listing.VatType
import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.brisavia.consumerapp.domain.testdrive.TestDriveCarData
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation
import com.brisavia.consumerapp.ui.base.IgnoreErrorHandler
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.ui.classifieds.cardetail.CardDetailState.RetryAction
import com.brisavia.consumerapp.ui.classifieds.cardetail.description.CarDescriptionElement
import com.brisavia.consumerapp.ui.classifieds.cardetail.description.CarDescriptionHeader
import com.brisavia.consumerapp.ui.classifieds.cardetail.description.CarDescriptionItem
import com.brisavia.consumerapp.ui.classifieds.cardetail.technicaldetails.CarTechnicalDetail
import com.brisavia.consumerapp.ui.contactform.model.ContactFormPrefill
import com.brisavia.consumerapp.ui.contactform.model.ContactType
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.dispatch
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.format.DistanceFormatter
import com.brisavia.consumerapp.util.format.NumberFormatter
import com.brisavia.consumerapp.util.format.PriceFormatter
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.navigation.ResetNavigation
import com.brisavia.consumerapp.util.translation.TranslationManager
import es.compramostucoche.androidapp.R
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

/**
 * Shows the car that CarListPresenter has selected and steps through the search results with the
 * previous and next buttons.
 */
class ClassifiedsCarDetailViewModel(
    private val translationManager: TranslationManager,
    private val carSearchDelegate: CarListPresenter,
    private val priceFormatter: PriceFormatter,
    private val mileageFormatter: DistanceFormatter,
    private val numberFormatter: NumberFormatter,
    override val rxTransformer: RxTransformer,
    private val dateFormatter: DateFormatter,
    private val adDetailsInteractor: AdDetailsInteractor,
    private val packageManager: PackageManager,
    override val navigator: NavigationManager,
    override val eventTracker: AnalyticsManager,
    private val adRequestSubmitter: AdRequestSubmitter
) : ToolbarViewModel() {

    /**
     * setState replaces this value as a whole, one wrapped CardDetailState at a time.
     */
    val stateLiveData = MutableLiveData<ClassifiedsCarDetailUiModel>()
    /**
     * This carries a translation key, not translated text, as showSubmittedInfo shows.
     */
    val snackbarMessage = SingleLiveEvent<String>()
    val contactFormEvent = SingleLiveEvent<ContactFormHolder>()
    val contactDataEvent = SingleLiveEvent<TestDriveCarData>()
    val callNumberEvent = SingleLiveEvent<String>()
    val galleryPageEvent = SingleLiveEvent<ClassifiedsCarDetailGalleryOptions>()

    /**
     * Only showAd sets this. While the next car loads, it still holds the previous ad, so the
     * handlers keep acting on that car until the new one arrives.
     */
    private var currentAd: ClassifiedsAd? = null
    /**
     * This stays null for private sellers, which makes onSellerClicked and onLocationClicked do
     * nothing after logging.
     */
    private var merchantInformation: MerchantInformation? = null

    fun loadCarDetails() {
        loadAd { carSearchDelegate.currentCar() }
    }

    /**
     * On the first car hasPrevious is false and the call does nothing; the same holds for
     * reloadNextAd on the last car.
     */
    fun reloadPreviousAd() {
        if (carSearchDelegate.hasPrevious()) {
            loadAd { carSearchDelegate.selectPrevious() }
        }
    }

    fun reloadNextAd() {
        if (carSearchDelegate.hasNext()) {
            loadAd { carSearchDelegate.selectNext() }
        }
    }

    fun refreshCarCount() {
        // The formatted total replaces %carsNumber in the translated title; for example, 1234 cars
        // becomes whatever formatNumber gives for 1234.
        setTitle(translationManager.translateWithReplacement("consumerapp_SearchResultsSCreen_Title", "%carsNumber",
                numberFormatter.formatNumber(carSearchDelegate.totalCount)))
    }

    /**
     * The retry action was chosen in showError or by the view's own error states. GoBackAction
     * resets navigation instead of retrying.
     */
    fun retry(retryAction: RetryAction) {
        when (retryAction) {
            RetryAction.ReloadAction -> loadCarDetails()
            RetryAction.ContactAction -> onContactFormClicked()
            RetryAction.GoBackAction -> navigator.dispatch(ResetNavigation.Reset)
        }
    }

    fun showSubmittedInfo() {
        // Only BusinessSellerType gets the first key. Every other seller type, and a missing ad,
        // get the merchant key.
        snackbarMessage.value = if (currentAd?.seller?.type == SellerType.BusinessSellerType) "consumerapp_Autohero_ContactFormScreen_SubmittedInfo"
        else "consumerapp_MerchantSearch_ContactFormScreen_SubmittedInfo"
    }

    fun showEmptyState() {
        setState(CardDetailState.Empty)
    }

    fun onGalleryPageChanged(index: Int) {
        // The event is sent only once an ad is loaded; the index is passed through unchanged
        // together with the ad's image list.
        currentAd?.let {
            galleryPageEvent.value = ClassifiedsCarDetailGalleryOptions(index, it.imageUrls, GALLERY_COUNT_FORMAT,
                    R.drawable.ic_car_image_placeholder, R.color.white)
        }
    }

    fun onCallButtonClicked() {
        // The method returns quietly when there is no ad, no location or no phone.
        val phone = currentAd?.location?.phone ?: return
        // Devices without telephony, such as tablets, get a dialog instead of the dialer.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            callNumberEvent.value = phone
        } else {
            setState(CardDetailState.CallError(
                    errorMessage = translationManager.translate("consumerapp_CarDetails_CallNotSupported_Message"),
                    errorButtonLabel = translationManager.translate("consumerapp_General_Ok_Button")))
        }
    }

    fun onContactFormClicked() {
        currentAd?.let {
            // Private sellers are reached through the private-sale enquiry, everyone else through
            // the merchant one; both take the ad id as label.
            val contactType = if (it.seller.type == SellerType.PrivateSellerType) ContactType.PhoneContactType else ContactType.EmailContactType
            // The ad id goes in as the form label; the view receives it through contactFormEvent.
            contactFormEvent.value = ContactFormHolder(ContactFormPrefill(label = it.id, type = contactType))
        }
    }

    fun onContactDataRequested() {
        currentAd?.let { contactDataEvent.value = TestDriveCarData(it.id, it.title) }
    }

    fun onSellerClicked() {
        // The click is logged before the null check, so private-seller ads log it too, even though
        // nothing opens.
        logUserEvent(CarDetailsAllCarsClick)
        merchantInformation?.let {
            navigator.dispatch(NavigationEvent2.OpenMerchantInfo(it, AppointmentNavigation.NavigationFinished))
        }
    }

    fun onLocationClicked() {
        logUserEvent(CarDetailsMapClick)
        merchantInformation?.run {
            // Coordinates become "lat,lng", or an empty string when absent. MainActivity's
            // openMaps then searches by address first and only falls back to these coordinates.
            val coordinatesStr = coordinates?.let { "${it.latitude},${it.longitude}" } ?: ""
            val title = translationManager.translate("consumerapp_merchantLocation_Title")
            navigator.dispatch(NavigationEvent2.OpenExternalMaps(coordinatesStr, address, title))
        }
    }

    fun onFinanceClicked() {
        logUserEvent(CarDetailsViewLessClick)
    }

    fun onContactClicked() {
        logUserEvent(CarDetailsViewMoreClick)
    }

    /**
     * clear also drops any trackAdView submission still running for the previous car. The Loading
     * state takes its label after the presenter has moved, and its test-drive flag comes from the
     * search item's seller type before the full ad arrives.
     */
    private fun loadAd(selectedCar: () -> Single<SearchResultItem>) {
        // A new selection drops the request still running for the previous car. The selection is
        // deferred, so a missing car or a page fetch fails inside the stream.
        disposables.clear()
        disposables.add(Single.defer { selectedCar() }
                .compose(rxTransformer.singleOnIo())
                .doOnSuccess { setState(CardDetailState.Loading(carIndexLabel(), true, canRequestTestDrive(it.sellerType))) }
                .flatMap { adDetailsInteractor.fetchAdDetails(it.adData.id).compose(rxTransformer.singleOnIo()) }
                .subscribeBy(onError = { showError(it) }, onSuccess = { showAd(it) }))
    }

    private fun showAd(ad: ClassifiedsAd) {
        // currentAd and merchantInformation are updated before the state is built, because the
        // state reads merchantInformation and the handlers must see the new car.
        currentAd = ad
        merchantInformation = mapMerchantInformation(ad)
        trackAdView(ad.id)
        val vehicle = ad.vehicle
        val descriptionElements = buildDescription(ad)
        setState(CardDetailState.Loaded(
                carIndexLabel = carIndexLabel(),
                carBasicInformation = CarBasicInformation(
                        name = ad.title,
                        location = formatAddress(ad.location),
                        price = priceFormatter.formatScaledAmount(ad.price.amountMinorUnits, ad.price.conversionMajor),
                        mileage = mileageFormatter.formatDistanceWithUnit(vehicle.mileage.distance.toLong(), vehicle.mileage.unit.toLowerCase()),
                        registrationYear = vehicle.builtYear.toString(),
                        power = "${vehicle.kw} kW (${vehicle.horsePower} CV)",
                        fuel = vehicle.fuelType,
                        transmission = vehicle.gearType,
                        previousOwner = vehicle.carPreownerCount.toString(),
                        imageUrls = ad.imageUrls),
                descriptionElements = descriptionElements,
                showDescription = descriptionElements.isNotEmpty(),
                technicalDetails = buildTechnicalDetails(ad),
                navigationButtonsState = navigationButtonsState(),
                emptyGalleryCountFormat = EMPTY_GALLERY_COUNT_FORMAT,
                galleryCountFormat = GALLERY_COUNT_FORMAT,
                galleryProgressLayout = R.layout.view_car_detail_gallery_progress,
                merchantInformation = merchantInformation,
                showMerchantMapButton = merchantInformation?.let { it.coordinates != null || it.address.isNotEmpty() } ?: false,
                highlights = ad.highlights,
                showVatLabel = vehicle.vatType != VatType.VatUnknown,
                vatLabel = translationManager.translate(vehicle.vatType.translationKey),
                showTestDriveButton = canRequestTestDrive(ad.seller.type)
        ))
    }

    private fun showError(error: Throwable) {
        // An index outside the loaded results means there is no car left to show here.
        val retryAction = if (error is IndexOutOfBoundsException) RetryAction.GoBackAction else RetryAction.ReloadAction
        // The block receives the error state that dispatch derives from the throwable. The label
        // and navigation buttons reflect the presenter's current position.
        dispatch(error) { errorState ->
            setState(CardDetailState.ShowError(carIndexLabel(), navigationButtonsState(), retryAction, errorState))
        }
    }

    private fun trackAdView(adId: String) {
        // The view is recorded without blocking the screen: errors are ignored, and a new loadAd
        // cancels it through disposables.clear.
        disposables.add(adRequestSubmitter.submitAdRequest(adId)
                .compose(rxTransformer.completableOnIo())
                .subscribeBy(onError = IgnoreErrorHandler))
    }

    /**
     * Only merchants and Autohero get the seller box; private sellers have none.
     */
    private fun mapMerchantInformation(ad: ClassifiedsAd): MerchantInformation? {
        val seller = ad.seller
        if (seller.type != SellerType.MerchantSellerType && seller.type != SellerType.BusinessSellerType) {
            return null
        }
        // The seller's default address is used here, not the ad location that the basic
        // information shows.
        val address = ad.sellerDefaultAddress
        return MerchantInformation(
                name = seller.name,
                description = seller.description,
                address = formatAddress(address),
                number = address.phone,
                zip = address.zipCode,
                city = address.city,
                country = address.country,
                sellerId = seller.id,
                sellerType = seller.type,
                displayPhone = address.displayPhone,
                coordinates = address.geoPosition
        )
    }

    /**
     * The free-text description comes first, then one header per equipment category followed by
     * its items. Items from the description carry false, equipment items carry true. With a blank
     * description and two categories, one of them empty, the list holds one header and that
     * category's items. With nothing at all it is empty, and showAd hides the section.
     */
    private fun buildDescription(ad: ClassifiedsAd): List<CarDescriptionElement> {
        val elements = mutableListOf<CarDescriptionElement>()
        if (ad.description.isNotBlank()) {
            elements.add(CarDescriptionHeader(translationManager.translate("consumerapp_CarDetails_Description_Title")))
            elements.add(CarDescriptionItem(ad.description, false))
        }
        ad.categorizedEquipments.filter { it.items.isNotEmpty() }.forEach { category ->
            elements.add(CarDescriptionHeader(translationManager.translate(category.translationKey)))
            category.items.forEach { elements.add(CarDescriptionItem(translationManager.translate(it.translationKey), true)) }
        }
        return elements
    }

    /**
     * Rows with a blank value are dropped. The engine capacity row always stays because of its "
     * cc" suffix, and doors or seats of 0 stay as "0".
     */
    private fun buildTechnicalDetails(ad: ClassifiedsAd): List<CarTechnicalDetail> = with(ad.vehicle) {
        listOf(
                CarTechnicalDetail("consumerapp_CarDetails_BodyType", bodyType),
                CarTechnicalDetail("consumerapp_CarDetails_Color", color.outside),
                CarTechnicalDetail("consumerapp_CarDetails_Doors", doorCount.toString()),
                CarTechnicalDetail("consumerapp_CarDetails_Seats", seatCount.toString()),
                CarTechnicalDetail("consumerapp_CarDetails_EngineCapacity", "${numberFormatter.formatNumber(ccm)} cc"),
                CarTechnicalDetail("consumerapp_CarDetails_EmissionStandard", emissionStandard),
                CarTechnicalDetail("consumerapp_CarDetails_StockNumber", stockNumber)
        ).filter { it.value.isNotBlank() }
    }

    /**
     * Street "Calle 1", zip "28001" and city "Madrid" give "Calle 1, 28001 Madrid". A blank street
     * gives "28001 Madrid", and all parts blank give an empty string, because the trimmed blank
     * zip and city part is filtered out.
     */
    private fun formatAddress(location: AdLocation) =
            listOf(location.street, "${location.zipCode} ${location.city}".trim()).filter { it.isNotBlank() }.joinToString()

    /**
     * This is the same seller rule as mapMerchantInformation, so a test drive is offered exactly
     * when a seller box exists.
     */
    private fun canRequestTestDrive(sellerType: SellerType) =
            sellerType == SellerType.MerchantSellerType || sellerType == SellerType.BusinessSellerType

    // The index is zero-based, so the first of 120 cars reads "1/120".
    private fun carIndexLabel() =
            "${numberFormatter.formatNumber(carSearchDelegate.currentSelectedItem + 1)}/${numberFormatter.formatNumber(carSearchDelegate.totalCount)}"

    /**
     * The flags come live from the presenter, so they match the position at the moment the state
     * is built.
     */
    private fun navigationButtonsState() =
            CardDetailState.NavigationButtonsState(carSearchDelegate.hasPrevious(), carSearchDelegate.hasNext())

    private fun setState(state: CardDetailState) {
        stateLiveData.value = ClassifiedsCarDetailUiModel(state)
    }

    companion object {
        /**
         * These are format strings for the gallery counter: "%d/%d" with 3 and 12 gives "3/12",
         * and the empty form shows a single number.
         */
        private const val EMPTY_GALLERY_COUNT_FORMAT = "%d"
        private const val GALLERY_COUNT_FORMAT = "%d/%d"
    }
}
