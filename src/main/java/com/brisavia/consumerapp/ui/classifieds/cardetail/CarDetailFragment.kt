/*
 * Shows the details of one classified car advert and passes the user's actions to
 * ClassifiedsCarDetailViewModel. onViewCreated sets up the click listeners and list adapters,
 * subscribes to the view model's LiveData streams and only then asks for the details to load.
 * Screen state arrives through CarDetailStateObserver, which switches on CardDetailState to show
 * or hide sections and bind data. Single events open other screens or messages: calling, the
 * contact form, test drive, the full-screen gallery and the snackbar. The two adapters are
 * lateinit and are read by the state observer, so the setup calls must run before any Loaded state
 * is handled.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.brisavia.consumerapp.R.id.*
import com.brisavia.consumerapp.data.analytics.events.CarDetailsCallClick
import com.brisavia.consumerapp.data.analytics.events.CarDetailsContactClick
import com.brisavia.consumerapp.data.analytics.events.CarDetailsDescriptionButtonClick
import com.brisavia.consumerapp.data.analytics.events.CarDetailsFullScreenClick
import com.brisavia.consumerapp.data.analytics.events.CarDetailsNextClick
import com.brisavia.consumerapp.data.analytics.events.CarDetailsPreviousClick
import com.brisavia.consumerapp.data.analytics.events.CarDetailsScreen
import com.brisavia.consumerapp.data.analytics.events.CarDetailsTestDriveClick
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.domain.classifieds.listing.HighlightData
import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.brisavia.consumerapp.domain.testdrive.TestDriveCarData
import com.brisavia.consumerapp.ui.base.BaseFragment2
import com.brisavia.consumerapp.ui.classifieds.cardetail.description.CarDescriptionAdapter
import com.brisavia.consumerapp.ui.classifieds.cardetail.technicaldetails.CarTechnicalDetailAdapter
import com.brisavia.consumerapp.ui.classifieds.cardetail.highlights.HighlightsSection
import com.brisavia.consumerapp.ui.classifieds.cardetail.highlights.HighlightsStateListener
import com.brisavia.consumerapp.ui.contactform.ContactFormActivity
import com.brisavia.consumerapp.ui.testdrive.TestDriveActivity
import com.brisavia.consumerapp.ui.views.widgets.CustomButton
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.navigation.SettingsNavigatorImpl
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.isInsideVertically
import com.brisavia.consumerapp.util.view.isVisible
import com.brisavia.consumerapp.util.view.makeInvisible
import com.brisavia.consumerapp.util.view.show
import com.brisavia.consumerapp.util.view.showAlertDialog
import com.brisavia.gallery.gallery.GalleryActivity
import com.brisavia.gallery.gallery.GalleryOptions
import com.brisavia.gallery.gallery.GalleryView
import es.compramostucoche.androidapp.R

class CarDetailFragment : BaseFragment2<ClassifiedsCarDetailViewModel>(), EventProvider {

  /**
   * Created in setupTechnicalDetailsList and refilled by the Loaded branch of
   * CarDetailStateObserver; reading it before setup throws because it is lateinit.
   */
  private lateinit var technicalDetailsAdapter: CarTechnicalDetailAdapter
  /**
   * Created in setupCarDescriptionList; each Loaded state replaces its elements with the new car's
   * description.
   */
  private lateinit var carDescriptionAdapter: CarDescriptionAdapter

  override val layoutId: Int get() = R.layout.fragment_classifieds_car_detail

  /**
   * The screen-level analytics event this fragment reports as an EventProvider.
   */
  override val event get() = CarDetailsScreen

  /**
   * ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
   * configuration changes of the same fragment; viewModelFactory comes from BaseFragment2.
   */
  override fun createViewModel(): ClassifiedsCarDetailViewModel {
    return ViewModelProviders.of(this, viewModelFactory).get(ClassifiedsCarDetailViewModel::class.java)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The setup calls come before the observers because the Loaded branch of
    // CarDetailStateObserver uses both adapters and the description toggle.
    setupNavigationButtons()
    setupTechnicalDetailsList()
    setupCarDescriptionList()
    setupCarDescriptionToggle()
    setupContactButtons()
    observeCarDetailState()
    observeCallNumber()
    observeContactForm()
    observeTestDrive()
    observeMessage()
    observeGallery()

    // Loading starts only after every observer is registered, so the states and events it produces
    // have a subscriber.
    viewModel.loadCarDetails()
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, including when the user comes back from the contact form, test drive,
    // gallery or dialer.
    viewModel.refreshCarCount()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only RESULT_OK results are handled; cancelled or other result codes are ignored for every
    // request code.
    when (resultCode) {
      Activity.RESULT_OK -> when (requestCode) {
        // Request codes 1002 and 1003 lead to the same showSubmittedInfo call.
        1002,
        1003 -> viewModel.showSubmittedInfo()
        // Returning from the full-screen gallery with the last shown position
        789 -> {
          // A missing intent or a missing "options" extra gives -1, which the check below skips;
          // an extra of 4 moves the inline gallery to index 4.
          val position = data?.getIntExtra("options", -1) ?: -1
          if (position >= 0) {
            requireView().findViewById<GalleryView>(carDetailGallery)
                .setPosition(position)
          }
        }
      }
    }
  }

  private fun observeMessage() = viewModel
      .snackbarMessage
      .observe(this, Observer {
        it?.let {
          // Null values are skipped; any non-null message goes to showTopErrorWithStyle from
          // BaseFragment2.
          showTopErrorWithStyle(it)
        }
      })

  private fun observeContactForm() = viewModel
      .contactFormEvent
      .observe(this, Observer { holder ->
        holder?.let {
          // The fragment itself is passed as the caller together with the options carried by the
          // event.
          ContactFormActivity.start(this, it.contactFormOptions)
        }
      })

  private fun observeTestDrive() = viewModel
      .contactDataEvent
      .observe(this, Observer { data ->
        data?.let {
          // Only the advert id and the car title are passed on to the test drive screen.
          TestDriveActivity.start(this, TestDriveCarData(it.advertisementId, it.carInfoTitle))
        }
      })

  private fun observeCarDetailState() = viewModel
      .stateLiveData
      .observe(this, CarDetailStateObserver(this))

  /**
   * When the label is hidden its text is left untouched; new text is set only when showVatLabel is
   * true.
   */
  private fun updateVatStatus(showVatLabel: Boolean, vatLabel: String) {
    val txtVatStatus = requireView().findViewById<CustomTextView>(txtVatStatus)
    if (showVatLabel) {
      txtVatStatus.show()
      txtVatStatus.text = vatLabel
    } else {
      txtVatStatus.hide()
    }
  }

  /**
   * Map button visibility follows showMerchantMapButton on its own, whatever the seller type,
   * while the info box appears whenever merchantInformation is not null.
   */
  private fun updateSellerInfo(merchantInformation: MerchantInformation?, showMerchantMapButton: Boolean) {
    with(requireView()) {
      val mapPickerLayout = findViewById<ConstraintLayout>(mapPickerLayout)
      if (showMerchantMapButton) {
        mapPickerLayout.show()
      } else {
        mapPickerLayout.hide()
      }

      if (merchantInformation != null) {
        findViewById<View>(merchantInfoBox).show()
        // The listener is set on each bind and replaces the earlier one, so it always reaches the
        // current view model.
        findViewById<CustomButton>(btnAllCars).setOnClickListener { viewModel.onSellerClicked() }

        when (merchantInformation.sellerType) {
          SellerType.MerchantSellerType -> {
            with(findViewById<TextView>(txtMerchantName)) {
              text = merchantInformation.name
            }
            with(findViewById<TextView>(txtMerchantAddress)) {
              text = merchantInformation.address
            }

            // The map layout gets its click listener only in the merchant branch; showing or
            // hiding it is decided above.
            mapPickerLayout.setOnClickListener { viewModel.onLocationClicked() }

            findViewById<Group>(autoheroSellersGroup).hide()
            findViewById<Group>(merchantSellersGroup).show()
          }

          // Business sellers show only the autoheroSellersGroup; name and address text are not
          // filled in for them.
          SellerType.BusinessSellerType -> {
            val autoHeroGroup = findViewById<Group>(autoheroSellersGroup)

            findViewById<Group>(merchantSellersGroup).hide()
            autoHeroGroup.show()
          }
          else -> Unit
        }

      } else {
        // With no merchant data only merchantInfoBox is hidden; the map layout still follows
        // showMerchantMapButton.
        hideMerchantInfo()
      }
    }
  }

  private fun observeCallNumber() {
    viewModel.callNumberEvent.observe(this, Observer {
      it?.let {
        // The activity is used as context, so nothing happens while the fragment is detached.
        activity?.let { context ->
          SettingsNavigatorImpl.callNumber(context, it)
        }
      }
    })
  }

  private fun observeGallery() {
    viewModel.galleryPageEvent.observe(this, Observer {
      it?.let { options ->
        val galleryOptions = GalleryOptions(
            initialPosition = options.currentImageIndex,
            imageCountFormat = options.format,
            errorResId = options.progressLayout,
            indicatorColorResId = options.errorDrawable
        )
        // The photo URLs are copied into a new ArrayList before they are handed to
        // GalleryActivity.start.
        GalleryActivity.start(this, ArrayList(options.photoUrls), galleryOptions)
      }
    })
  }

  private fun setupNavigationButtons() {
    with(requireView()) {
      // Each navigation tap sends its analytics event before asking the view model to reload the
      // neighbouring advert.
      findViewById<CustomTextView>(previousCar).setOnClickListener {
        trackEvent(CarDetailsPreviousClick)
        viewModel.reloadPreviousAd()
      }
      findViewById<CustomTextView>(nextCar).setOnClickListener {
        trackEvent(CarDetailsNextClick)
        viewModel.reloadNextAd()
      }
    }
  }

  private fun setupTechnicalDetailsList() {
    technicalDetailsAdapter = CarTechnicalDetailAdapter()
    with(requireView().findViewById<RecyclerView>(carTechnicalDetailsList)) {
      // Nested scrolling is turned off so this RecyclerView does not take part in nested scrolling
      // with a scrolling parent.
      this.isNestedScrollingEnabled = false
      this.layoutManager = LinearLayoutManager(this@CarDetailFragment.activity, LinearLayoutManager.VERTICAL, false)
      this.adapter = technicalDetailsAdapter
    }
  }

  private fun setupCarDescriptionList() {
    carDescriptionAdapter = CarDescriptionAdapter()
    with(requireView().findViewById<RecyclerView>(carDescriptionList)) {
      // Same list setup as the technical details, with nested scrolling turned off and a vertical
      // layout.
      isNestedScrollingEnabled = false
      layoutManager = LinearLayoutManager(this@CarDetailFragment.activity, LinearLayoutManager.VERTICAL, false)
      adapter = carDescriptionAdapter
    }
  }

  private fun setupCarDescriptionToggle() {
    with(requireView()) {
      findViewById<CustomTextView>(carDescriptionSectionButton)
          .setOnClickListener {
            trackEvent(CarDetailsDescriptionButtonClick)
            with(findViewById<RecyclerView>(carDescriptionList)) {
              // The list's current visibility is the only open or closed state; no separate flag
              // is kept, and each Loaded state collapses it again.
              if (isVisible()) {
                collapseCarDescription()
              } else {
                expandCarDescription()
              }
            }
          }
    }
  }

  private fun setupContactButtons() {
    with(requireView()) {
      // All three contact actions log their analytics event first and then ask the view model,
      // which answers through the call, contact form and test drive events observed above.
      findViewById<ConstraintLayout>(callContainer).setOnClickListener {
        trackEvent(CarDetailsCallClick)
        viewModel.onCallButtonClicked()
      }
      findViewById<ConstraintLayout>(contactContainer).setOnClickListener {
        trackEvent(CarDetailsContactClick)
        viewModel.onContactFormClicked()
      }
      findViewById<ConstraintLayout>(testDriveContainer).setOnClickListener {
        trackEvent(CarDetailsTestDriveClick)
        viewModel.onContactDataRequested()
      }
    }
  }

  private fun bindCarDetail(carBasicInformation: CarBasicInformation,
                            merchantInformation: MerchantInformation?,
                            emptyGalleryCountFormat: String,
                            galleryCountFormat: String,
                            galleryProgressLayout: Int) {
    // The seller address block is set up first, so the right seller group shows before the other
    // fields are filled in.
    updateSellerAddress(carBasicInformation, merchantInformation)
    requireView().findViewById<TextView>(carName).text = carBasicInformation.name
    requireView().findViewById<TextView>(carPrice).text = carBasicInformation.price
    requireView().findViewById<TextView>(carMileage).text = carBasicInformation.mileage
    requireView().findViewById<TextView>(carYear).text = carBasicInformation.registrationYear
    requireView().findViewById<TextView>(carPower).text = carBasicInformation.power
    requireView().findViewById<TextView>(carFuel).text = carBasicInformation.fuel
    requireView().findViewById<TextView>(carTransmission).text = carBasicInformation.transmission
    requireView().findViewById<TextView>(carPreviousOwner).text = carBasicInformation.previousOwner

    // The gallery reports the tapped index to onGalleryPageChanged, and the view model answers
    // with a galleryPageEvent that opens GalleryActivity.
    requireView().findViewById<GalleryView>(carDetailGallery)
        .setImages(carBasicInformation.imageUrls, galleryProgressLayout, emptyGalleryCountFormat, galleryCountFormat,
            clickListener = {
              trackEvent(CarDetailsFullScreenClick)
              viewModel.onGalleryPageChanged(it)
            },
            firstImageLoadedListener = {
              viewModel.showEmptyState()
            }
        )
  }

  private fun updateHighlights(highlights: List<HighlightData>) {
    with(requireView().findViewById<HighlightsSection>(hvHighlights)) {
      // An empty list hides the whole section; otherwise a new HighlightsCallback is attached on
      // every update.
      if (highlights.isNotEmpty()) {
        setHighlights(highlights, HighlightsCallback(this, this@CarDetailFragment, highlights))
        show()
      } else {
        hide()
      }
    }
  }

  private fun updateSellerAddress(carBasicInformation: CarBasicInformation,
                                  merchantInformation: MerchantInformation?) {
    val location = carBasicInformation.location
    // Exactly one of the three seller sections ends up visible: the private one when there is no
    // merchant data, otherwise the one matching the seller type.
    if (merchantInformation == null) {
      // The location goes into a different TextView for each case: carZipCodeAndCity here, the top
      // merchant address or the business address below.
      requireView().findViewById<TextView>(carZipCodeAndCity).text = location

      requireView().findViewById<Group>(privatSellerSection).show()
      requireView().findViewById<Group>(autoheroSellerSection).hide()
      requireView().findViewById<Group>(merchantSellerSection).hide()
    } else {
      when (merchantInformation.sellerType) {
        SellerType.MerchantSellerType -> {
          requireView().findViewById<TextView>(txtMerchantAddressTop).text = location

          requireView().findViewById<TextView>(txtMerchantNameTop).text = merchantInformation.name

          requireView().findViewById<Group>(merchantSellerSection).show()
          requireView().findViewById<Group>(autoheroSellerSection).hide()
          requireView().findViewById<Group>(privatSellerSection).hide()
        }
        SellerType.BusinessSellerType -> {
          requireView().findViewById<TextView>(txtAutoheroCarAddress).text = location

          requireView().findViewById<Group>(autoheroSellerSection).show()
          requireView().findViewById<Group>(privatSellerSection).hide()
          requireView().findViewById<Group>(merchantSellerSection).hide()
        }
        else -> Unit
      }
    }
  }

  private fun updateTestDriveVisibility(showTestDriveButton: Boolean) {
    if (showTestDriveButton) {
      showTestDriveContainer()
    } else {
      hideTestDriveContainer()
    }
  }

  private fun showTestDriveContainer() {
    requireView().findViewById<ConstraintLayout>(testDriveContainer).show()
  }

  private fun hideTestDriveContainer() {
    requireView().findViewById<ConstraintLayout>(testDriveContainer).hide()
  }

  private fun hideMerchantInfo() {
    requireView().findViewById<View>(merchantInfoBox).hide()
  }

  /**
   * The end drawable shows a down chevron while collapsed and an up chevron while expanded,
   * matching the list's visibility.
   */
  private fun collapseCarDescription() {
    requireView().findViewById<CustomTextView>(carDescriptionSectionButton)
        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_blue_chevron_down, 0)
    requireView().findViewById<View>(carDescriptionList).hide()
  }

  private fun expandCarDescription() {
    requireView().findViewById<CustomTextView>(carDescriptionSectionButton)
        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_blue_chevron_up, 0)
    requireView().findViewById<View>(carDescriptionList).show()
  }

  /**
   * section is the same HighlightsSection that updateHighlights finds under hvHighlights; the
   * callback keeps a reference to the fragment to reach its view and view model.
   */
  private class HighlightsCallback(private val section: HighlightsSection,
                                   private val fragment: CarDetailFragment,
                                   private val list: List<HighlightData>?) : HighlightsStateListener {

    override fun onCollapsed() {
      with(fragment) {
        with(requireView()) {
          // The section is looked up again by id to test whether it still lies within the scroll
          // container's visible height.
          val highlightsSection = findViewById<HighlightsSection>(hvHighlights)
          val basicContainer = findViewById<NestedScrollView>(carBasicInformationContainer)

          // Scroll back to the highlights when they are out of the visible area
          if (!highlightsSection.isInsideVertically(basicContainer))
            // section.top is the section's offset within its parent, so the container scrolls by
            // that offset to bring the section back into view.
            basicContainer.scrollTo(0, section.top)

          // The view model is notified each time the section collapses, whether or not a scroll
          // happened.
          fragment.viewModel.onFinanceClicked()
        }
      }
    }

    override fun onExpanded() {
      // Expanding only notifies the view model; it does not scroll.
      fragment.viewModel.onContactClicked()
    }
  }

  /**
   * Null UI models and null states fall to the final branch and change nothing.
   */
  private class CarDetailStateObserver(private val fragment: CarDetailFragment) : Observer<ClassifiedsCarDetailUiModel> {
    override fun onChanged(value: ClassifiedsCarDetailUiModel?) {
      with(value?.state) {
        when (this) {
          is CardDetailState.Loading -> {
            // Test drive visibility is applied even while loading, so the button matches the new
            // advert before its details arrive.
            fragment.updateTestDriveVisibility(this.showTestDriveButton)
            with(fragment.requireView()) {
              // While loading, the content and error views are hidden; the placeholder follows
              // showPlaceholder, and the car index label is updated at once.
              findViewById<NestedScrollView>(carBasicInformationContainer).hide()
              findViewById<View>(errorView).hide()

              val layout = findViewById<ConstraintLayout>(carDetailsPlaceholder)
              if (showPlaceholder) {
                layout.show()
              } else {
                layout.hide()
              }

              findViewById<CustomTextView>(carIndex).text = carIndexLabel
            }
          }

          is CardDetailState.Loaded -> {
            fragment.requireView().findViewById<View>(errorView).hide()
            with(fragment.requireView().findViewById<NestedScrollView>(carBasicInformationContainer)) {
              this.show()
              // Each Loaded state scrolls back to the top, so moving to the next or previous car
              // starts at the top of the page.
              this.scrollTo(0, 0)
            }
            fragment.requireView().findViewById<View>(carDetailsContactBar).show()
            fragment.technicalDetailsAdapter.replaceTechnicalDetails(technicalDetails)

            with(fragment) {
              bindCarDetail(carBasicInformation, merchantInformation,
                  emptyGalleryCountFormat, galleryCountFormat, galleryProgressLayout)
              updateSellerInfo(merchantInformation, showMerchantMapButton)
              with(requireView()) {
                findViewById<CustomTextView>(carIndex).text = carIndexLabel

                val navigationButtons = navigationButtonsState
                findViewById<CustomTextView>(nextCar).apply {
                  if (navigationButtons.shouldDisplayNextButton) {
                    show()
                  } else {
                    makeInvisible()
                  }
                }
                findViewById<CustomTextView>(previousCar).apply {
                  if (navigationButtons.shouldDisplayPreviousButton) {
                    show()
                  } else {
                    makeInvisible()
                  }
                }
                // The description is collapsed before the new elements are set, so every loaded
                // car starts with its description closed.
                collapseCarDescription()
                carDescriptionAdapter.replaceElements(descriptionElements)

                // The whole description container follows showDescription, separately from the
                // collapsed or expanded state of the list inside it.
                with(findViewById<ConstraintLayout>(carDescriptionContainer)) {
                  if (showDescription) {
                    show()
                  } else {
                    hide()
                  }
                }

                updateHighlights(highlights)
                updateTestDriveVisibility(showTestDriveButton)
                updateVatStatus(showVatLabel, vatLabel)
              }
            }
          }

          is CardDetailState.Empty -> {
            // Only the placeholder is hidden; the content and error views keep their current
            // visibility.
            val layout = fragment.requireView().findViewById<ConstraintLayout>(carDetailsPlaceholder)
            layout.hide()
          }

          is CardDetailState.CallError -> {
            // The dialog needs an activity; when the fragment is detached the error is dropped.
            fragment.activity?.let {
              it.showAlertDialog(this.errorTitle, this.errorMessage, this.errorButtonLabel)
            }
          }

          is CardDetailState.ShowError -> {
            // The error state hides the placeholder, the content and the contact bar before
            // showing errorView and the styled error from BaseFragment2.
            fragment.requireView().findViewById<ConstraintLayout>(carDetailsPlaceholder).hide()
            fragment.requireView().findViewById<NestedScrollView>(carBasicInformationContainer).hide()
            fragment.requireView().findViewById<View>(carDetailsContactBar).hide()
            fragment.requireView().findViewById<View>(errorView).show()
            fragment.showErrorState(this.errorState)

            // The listener holds this ShowError state, so retry passes this state's retryAction; a
            // later ShowError replaces it with a new listener.
            fragment.requireView().findViewById<CustomButton>(retryButton).setOnClickListener(
                RetryClickListener(this, this@CarDetailStateObserver)
            )
            // The index label and navigation buttons are still updated here so the user can move
            // to another car from the error screen.
            fragment.requireView().findViewById<CustomTextView>(carIndex).text = this.carIndexLabel
            this.navigationButtonsState.let {
              fragment.requireView().findViewById<CustomTextView>(nextCar).apply {
                if (it.shouldDisplayNextButton) {
                  show()
                } else {
                  makeInvisible()
                }
              }
              fragment.requireView().findViewById<CustomTextView>(previousCar).apply {
                if (it.shouldDisplayPreviousButton) {
                  show()
                } else {
                  makeInvisible()
                }
              }
            }
          }
          null -> Unit
        }
      }
    }

    /**
     * Reaches the view model through the observer's fragment and passes the retry action captured
     * when the error was shown.
     */
    private class RetryClickListener(private val state: CardDetailState.ShowError, private val observer: CarDetailStateObserver) : View.OnClickListener {
      override fun onClick(view: View?) {
        observer.fragment.viewModel.retry(state.retryAction)
      }
    }
  }

}
