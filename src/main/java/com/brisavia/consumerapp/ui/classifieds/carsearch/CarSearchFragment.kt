/*
 * Drives a paginated car search screen for a merchant or business seller. CarSearchViewModel
 * publishes a view state. Its loading status decides which of the list, skeleton loading layout,
 * message layouts and bottom buttons are visible, and its merchant information fills the
 * collapsible app bar. User actions (scrolling, pull-to-refresh, retry, sort, filter and car taps)
 * go to the view model, and the list changes only when a new state arrives. A bottom sheet holds
 * the sort options, and its drag state drives a dim overlay and whether pull-to-refresh is
 * allowed.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.domain.cardata.SearchResultBase
import com.brisavia.consumerapp.domain.classifieds.search.sortingOptions
import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.brisavia.consumerapp.domain.classifieds.search.SortUiModel
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseFragment2
import com.brisavia.consumerapp.ui.classifieds.cardetail.MerchantInformation
import com.brisavia.consumerapp.ui.classifieds.carsearch.sort.SortAdapter
import com.brisavia.consumerapp.ui.contactform.ContactFormActivity
import com.brisavia.consumerapp.ui.pagination.EndlessScrollListener as PaginationScrollListener
import com.brisavia.consumerapp.ui.views.widgets.CustomButton
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.format.DistanceFormatter
import com.brisavia.consumerapp.util.format.PriceFormatter
import com.brisavia.consumerapp.util.ui.DividerItemDecoration
import com.brisavia.consumerapp.util.view.disableItemAnimations
import com.brisavia.consumerapp.util.view.disableSwipe
import com.brisavia.consumerapp.util.view.enableSwipe
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.makeInvisible
import com.brisavia.consumerapp.util.view.show
import com.brisavia.consumerapp.util.view.stopRefreshing
import es.compramostucoche.androidapp.R
import javax.inject.Inject

/**
 * Acts as EventProvider by exposing the view model's search action, and as BackPressAware so that
 * a back press first closes the sort sheet.
 */
class CarSearchFragment : BaseFragment2<CarSearchViewModel>(), EventProvider, BackPressAware {

    @Inject lateinit var priceFormatter: PriceFormatter

    @Inject lateinit var mileageFormatter: DistanceFormatter

    /**
     * Resolved on each use from the current view. The first use is setupBottomSheet in
     * onViewCreated.
     */
    private val sortBottomSheetBehavior: BottomSheetBehavior<FrameLayout>
        get() = BottomSheetBehavior.from<FrameLayout>(requireView().findViewById(ViewIds.sortOptionBottomSheet))

    /**
     * Built once per fragment from sortOptionsList; choosing an option calls applySortOption,
     * which also collapses the sheet.
     */
    private val sortOptionListAdapter: SortAdapter by lazy {
        SortAdapter(sortOptionsList) { applySortOption(it) }
    }

    /**
     * Created on first use in setupCarSearchList, so the injected formatters and
     * translationManager must be set by then or the lateinit reads throw. A car tap forwards its
     * list position and stock number to the view model.
     */
    private val carSearchListAdapter: CarSearchAdapter by lazy {
        CarSearchAdapter(priceFormatter, mileageFormatter, translationManager) { position, stockNumber ->
            openSelectedCar(position, stockNumber)
        }
    }

    /**
     * Asks the view model to load whatever page number the listener reports. Its page counter is
     * reset by the Initial state, moved by restorePagination, and setLastPage(true) in the
     * Refreshing state stops further requests.
     */
    private val paginationScrollListener: PaginationScrollListener by lazy {
        PaginationScrollListener { page, _, _ -> screenViewModel.loadNextPage(page) }
    }

    /**
     * Computed once, when the sort adapter is first built, from the view model's current sorting
     * type. Later selections mutate these same items rather than rebuilding the list.
     */
    private val sortOptionsList: List<SortUiModel> by lazy {
        sortingOptions(screenViewModel.getSortingType())
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // For a sheet that cannot hide, slideOffset runs from 0 when collapsed to 1 when expanded,
        // so the dim grows with the drag.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            setDimAlpha(slideOffset)
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // While the sheet is moving or open, the dim overlay is shown and pull-to-refresh
                // is turned off, so the list behind the sheet cannot be reloaded. Collapsing
                // reverses both.
                BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_SETTLING, BottomSheetBehavior.STATE_EXPANDED -> {
                    showSortDimOverlay()
                    disableSwipeRefresh()
                }
                BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                    hideSortDimOverlay()
                    enableSwipeRefresh()
                }
            }
        }
    }

    private val screenViewModel: CarSearchViewModel get() = viewModel

    override val layoutId: Int get() = R.layout.fragment_car_search

    override fun createViewModel(): CarSearchViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(CarSearchViewModel::class.java)

    /**
     * The list with its pagination listener and the bottom sheet callback are wired before the
     * observers are registered. handleFlow runs last, so any state it produces finds the views
     * ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCarSearchList()
        setupBottomSheet()
        setupPullToRefresh()
        setupSortAndFilterClicks()
        setupSortOptionList()
        observeErrorMessage()
        observeContactNavigation()
        observeViewState()

        // Falls back to NavigationFinished when the fragment has no arguments; the key must match
        // the one written in newInstance.
        val carSearchFlow = arguments?.getParcelable<AppointmentNavigation>("CarSearchFlow") ?: AppointmentNavigation.NavigationFinished
        screenViewModel.handleFlow(carSearchFlow)
    }

    /**
     * Returns true and collapses the sheet whenever it is in any state other than collapsed,
     * including dragging or settling. onSearchStarted is called on every back press, whether or
     * not the press is consumed.
     */
    override fun shouldHandleBackPress(): Boolean {
        return isSortSheetExpanded().also {
            if (it) {
                collapseSortSheet()
            }
            screenViewModel.onSearchStarted()
        }
    }

    /**
     * Read on each access, so the event reflects the view model at the moment analytics asks for
     * it.
     */
    override val event: AnalyticsEvent get() = screenViewModel.getSearchAction()

    /**
     * Only an OK result for request code 1002 is acted on; every other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            screenViewModel.emitSubmittedInfo()
        }
    }

    /**
     * Observed with the view lifecycle, so the handlers, which mostly use requireView, run only
     * while a view exists. Each emission first applies its loading status and then, if present,
     * the merchant information, so the app bar is refreshed on every state.
     */
    private fun observeViewState() {
        screenViewModel.viewState.observe(viewLifecycleOwner, Observer { viewState ->
            viewState?.let { state ->
                when (state.loadingStatus) {
                    is LoadingStatus.Initial -> {
                        // Hides the refresh container and all messages, restarts pagination and
                        // shows the skeleton layout, so a new search shows no stale list.
                        hideSwipeRefresh()
                        hideMessageLayouts()
                        resetCarPagination()
                        showLoadingLayout()
                        showCarSearchBottomButtons()
                    }
                    is LoadingStatus.Success -> {
                        hideLoadingLayout()
                        hideMessageLayouts()
                        // Replaces the whole list, scrolls to the position the view model kept and
                        // sets the page counter from the item count, so the screen resumes where
                        // it was.
                        updateCarList(state.loadingStatus.data)
                        scrollToPosition(state.loadingStatus.currentListPosition)
                        restorePagination(state.loadingStatus.data.size)

                        showSwipeRefresh()
                        showCarSearchList()
                        enableSwipeRefresh()
                    }
                    is LoadingStatus.Complete -> {
                        // A further page: items are appended, and scroll position and other views
                        // are left as they are.
                        carSearchListAdapter.appendCarList(state.loadingStatus.data)
                    }
                    is LoadingStatus.Updated -> {
                        // Follows a pull-to-refresh: the spinner stops and the list is replaced as
                        // in Success, but the visibility of other views is not touched.
                        stopSwipeRefreshing()
                        updateCarList(state.loadingStatus.data)
                        scrollToPosition(state.loadingStatus.currentListPosition)
                        restorePagination(state.loadingStatus.data.size)
                    }
                    is LoadingStatus.Failure -> {
                        // Hides the list and bottom buttons, turns off pulling and shows the list
                        // error group with a retry button.
                        hideLoadingLayout()
                        stopSwipeRefreshing()
                        hideCarSearchList()
                        hideCarSearchBottomButtons()
                        disableSwipeRefresh()
                        showErrorLoadingWithRetry()
                    }
                    is LoadingStatus.Loading -> {
                        // Shows the general error title, subtitle and retry button in the merchant
                        // message layout, after the same hiding steps as Failure.
                        hideLoadingLayout()
                        stopSwipeRefreshing()
                        hideCarSearchList()
                        hideCarSearchBottomButtons()
                        disableSwipeRefresh()
                        showGeneralErrorWithRetry()
                    }
                    LoadingStatus.Empty -> {
                        // Only removes the adapter's loading item; the page counter and other
                        // views are untouched.
                        carSearchListAdapter.removeLoadingItem()
                    }
                    is LoadingStatus.Refreshing -> {
                        // Also marks the last page, so the scroll listener stops asking for more.
                        carSearchListAdapter.removeLoadingItem()
                        paginationScrollListener.setLastPage(true)
                    }
                    is LoadingStatus.Offline -> {
                        // Like Failure, but it also drops the loading item and shows the
                        // no-network group with its own retry button.
                        carSearchListAdapter.removeLoadingItem()
                        hideLoadingLayout()
                        stopSwipeRefreshing()
                        hideCarSearchList()
                        hideCarSearchBottomButtons()
                        disableSwipeRefresh()
                        showNoNetworkWithRetry()
                    }
                    is LoadingStatus.Idle -> {
                        // Shows the empty-list group; swipe state and bottom buttons keep whatever
                        // the previous state left.
                        hideLoadingLayout()
                        stopSwipeRefreshing()
                        hideCarSearchList()
                        showEmptyListState()
                    }
                    is LoadingStatus.Dismissed -> {
                        // Shows the no-results title and subtitle in the merchant message layout
                        // and hides its retry button.
                        hideLoadingLayout()
                        stopSwipeRefreshing()
                        hideCarSearchList()
                        showNoResultsState()
                    }
                    is LoadingStatus.Cancelled -> {
                        // Shows the connection-problem message with retry; unlike Offline,
                        // swipe-to-refresh keeps its previous setting.
                        carSearchListAdapter.removeLoadingItem()
                        hideLoadingLayout()
                        stopSwipeRefreshing()
                        hideCarSearchList()
                        hideCarSearchBottomButtons()
                        showConnectionProblemState()
                    }
                    is LoadingStatus.Finished -> {
                        // Only stops the refresh spinner.
                        stopSwipeRefreshing()
                    }
                }

                state.merchantInformation?.let {
                    setupMerchantInformation(it)
                }
            }
        })
    }

    /**
     * Shows each non-null value of submittedInfoEvent with showTopErrorWithStyle; onActivityResult
     * triggers it through emitSubmittedInfo.
     */
    private fun observeErrorMessage() {
        screenViewModel.submittedInfoEvent.observe(this, Observer {
            it?.let { showTopErrorWithStyle(it) }
        })
    }

    /**
     * Starts ContactFormActivity from this fragment with the event's contact form options; null
     * values are ignored.
     */
    private fun observeContactNavigation() {
        screenViewModel.contactFormEvent.observe(this, Observer {
            it?.let { ContactFormActivity.start(this, it.contactFormOptions) }
        })
    }

    /**
     * Adds the divider only when the drawable resolves, and turns off item animations so that
     * selection changes redraw without animating.
     */
    private fun setupSortOptionList() {
        requireView().findViewById<RecyclerView>(ViewIds.rvSortOptionList).apply {
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = sortOptionListAdapter
            this.layoutManager = layoutManager
            setItemViewCacheSize(7)
            setHasFixedSize(true)
            ContextCompat.getDrawable(context, R.drawable.horizontal_item_divider)?.let {
                addItemDecoration(DividerItemDecoration(it))
            }
            disableItemAnimations()
        }
    }

    private fun setupCarSearchList() {
        requireView().findViewById<RecyclerView>(ViewIds.rvCarSearch).apply {
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The scroll listener gets the same layout manager the list uses, before it is added,
            // so that it reads positions from this list.
            paginationScrollListener.layoutManager = layoutManager
            adapter = carSearchListAdapter
            this.layoutManager = layoutManager
            setItemViewCacheSize(10)
            setHasFixedSize(true)
            addOnScrollListener(paginationScrollListener)
            disableItemAnimations()
        }
    }

    private fun setupSortAndFilterClicks() {
        requireView().findViewById<ConstraintLayout>(ViewIds.sortOptionLayout).setOnClickListener { toggleSortSheetState() }
        requireView().findViewById<ConstraintLayout>(ViewIds.filterOptionLayout).setOnClickListener {
            // Passes the index of the first visible car, which is RecyclerView.NO_POSITION (-1)
            // when nothing is shown, so the view model receives the current scroll position with
            // the page selection.
            screenViewModel.selectPage(findFirstVisibleItemIndex())
        }
        // Runs once per view creation; when no filter is active, the counter keeps its layout
        // text.
        updateFilterCounter()
    }

    private fun updateFilterCounter() {
        // Example: with 2 active filters, the counter string resource is formatted with 2 as its
        // argument.
        if (screenViewModel.hasActiveFilters()) {
            requireView().findViewById<CustomTextView>(ViewIds.txtFilterCounter).text =
                    String.format(resources.getString(R.string.car_search_filter_counter), screenViewModel.getActiveFilterCount())
        }
    }

    private fun findFirstVisibleItemIndex(): Int {
        // The cast holds because setupCarSearchList installs a LinearLayoutManager; it would throw
        // with any other layout manager.
        val carsListLayoutManager = requireView().findViewById<RecyclerView>(ViewIds.rvCarSearch).layoutManager as LinearLayoutManager
        return carsListLayoutManager.findFirstVisibleItemPosition()
    }

    private fun setupBottomSheet() {
        sortBottomSheetBehavior.apply {
            // Cannot hide, so at rest the sheet is either collapsed or expanded.
            isHideable = false
            setBottomSheetCallback(bottomSheetCallback)
        }
        // Starts with no dim because no slide event has happened yet.
        setDimAlpha(0.0f)
    }

    private fun setupPullToRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshSearchList).setOnRefreshListener {
            // The view model reloads; the spinner stops when an Updated, Finished or error state
            // arrives.
            screenViewModel.reloadCarList()
        }
    }

    private fun setupMerchantInformation(merchantInformation: MerchantInformation) {
        // Click listeners are attached again on every state emission that carries merchant
        // information.
        setupMerchantClicks()
        setupReadMoreClick()

        // A merchant seller shows the merchant name, address, description and map. A business
        // seller shows the other group and the toolbar logo and hides the merchant parts. Any
        // other seller type changes nothing here, but the app bar is still shown below.
        when (val sellerType = merchantInformation.sellerType) {
            is SellerType.MerchantSellerType -> {
                requireView().findViewById<Group>(ViewIds.groupMerchantSearch).show()
                requireView().findViewById<CustomTextView>(ViewIds.txtMerchantNameToolbar).show()

                requireView().findViewById<Group>(ViewIds.groupAutoheroSearch).hide()
                requireView().findViewById<ImageView>(ViewIds.ivAutoheroToolbarLogo).hide()

                requireView().findViewById<CustomTextView>(ViewIds.txtMerchantName).text = merchantInformation.name
                requireView().findViewById<CustomTextView>(ViewIds.txtMerchantNameToolbar).text = merchantInformation.name
                requireView().findViewById<TextView>(ViewIds.txtMerchantAddress).text = merchantInformation.address

                setupMerchantDescription(merchantInformation)

                requireView().findViewById<ConstraintLayout>(ViewIds.mapPickerLayout).let {
                    // The map entry is shown only for a non-empty address; an empty string hides
                    // it.
                    merchantInformation.address.isNotEmpty().also { showMap ->
                        if (showMap) it.show() else it.hide()
                    }
                }
            }
            is SellerType.BusinessSellerType -> {
                requireView().findViewById<Group>(ViewIds.groupAutoheroSearch).show()
                requireView().findViewById<ImageView>(ViewIds.ivAutoheroToolbarLogo).show()

                requireView().findViewById<Group>(ViewIds.groupMerchantSearch).hide()
                requireView().findViewById<CustomTextView>(ViewIds.txtMerchantNameToolbar).hide()
                requireView().findViewById<CustomTextView>(ViewIds.txtMerchantDescription).hide()
                requireView().findViewById<CustomTextView>(ViewIds.txtReadMore).hide()

                requireView().findViewById<ConstraintLayout>(ViewIds.mapPickerLayout).hide()
            }
            else -> Unit
        }
        requireView().findViewById<AppBarLayout>(ViewIds.appBarMerchantInfo).show()
    }

    private fun setupMerchantDescription(merchantInformation: MerchantInformation) {
        requireView().findViewById<CustomTextView>(ViewIds.txtMerchantDescription).apply {
            val merchantDescriptionText = merchantInformation.description
            // A blank description, including one of only whitespace, hides both the text and the
            // read-more toggle.
            if (merchantDescriptionText.isBlank()) {
                hide()
                requireView().findViewById<CustomTextView>(ViewIds.txtReadMore).hide()
            } else {
                show()
                // Starts clamped to three lines. The posted runnable runs after the text view has
                // been laid out and decides from lineCount whether the toggle is needed.
                maxLines = 3
                text = merchantDescriptionText
                post(MerchantDescriptionRunnable(this, merchantDescriptionText, this@CarSearchFragment, merchantInformation))
            }
        }
    }

    private fun setupMerchantClicks() {
        requireView().findViewById<ConstraintLayout>(ViewIds.mapPickerLayout).setOnClickListener { screenViewModel.openMerchantLocation() }
        requireView().findViewById<ConstraintLayout>(ViewIds.btnContactLayout).setOnClickListener { screenViewModel.openContactForm() }
        requireView().findViewById<ImageButton>(ViewIds.btnContactToolbar).setOnClickListener { screenViewModel.openContactForm() }
        // Example: with a total scroll range of 300 pixels, an offset of -300 shows the toolbar,
        // while -150 makes it invisible and keeps its space in the layout.
        requireView().findViewById<AppBarLayout>(ViewIds.appBarMerchantInfo).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = Math.abs(verticalOffset)
            requireView().findViewById<Toolbar>(ViewIds.merchantInfoToolbar).apply {
                if (offset >= appBarLayout.totalScrollRange) show() else makeInvisible()
            }
        })
    }

    private fun setupReadMoreClick() {
        // The listener keeps this description view and toggles its line limit on each tap.
        requireView().findViewById<CustomTextView>(ViewIds.txtMerchantDescription).also { merchantDescription ->
            requireView().findViewById<CustomTextView>(ViewIds.txtReadMore).setOnClickListener(ReadMoreClickListener(merchantDescription, this))
        }
    }

    private fun applySortOption(sortModel: SortUiModel) {
        // Requires at least one option marked selected, since first throws otherwise. Choosing the
        // option already selected only collapses the sheet. Any other option is sent to the view
        // model and marked selected, and then the sheet collapses.
        sortOptionsList.first { it.isSortOptionSelected }.let {
            if (it != sortModel) {
                screenViewModel.applySorting(sortModel.adSortingType)
                updateSortOptionSelection(sortModel)
                collapseSortSheet()
            } else collapseSortSheet()
        }
    }

    private fun openSelectedCar(position: Int, stockNumber: String) {
        screenViewModel.openSelectedCar(position, stockNumber)
    }

    private fun updateCarList(carList: List<SearchResultBase>) {
        carSearchListAdapter.updateCarList(carList)
    }

    private fun scrollToPosition(position: Int) {
        // Places the item the car_search_list_top_scroll_offset dimension below the top of the
        // list rather than flush with it.
        requireView().findViewById<RecyclerView>(ViewIds.rvCarSearch).apply {
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position,
                    this@CarSearchFragment.resources.getDimensionPixelSize(R.dimen.car_search_list_top_scroll_offset))
        }
    }

    // Pages hold 10 items; continue pagination from the last fully loaded page
    private fun restorePagination(itemCount: Int) {
        (itemCount / 10).takeIf { it > 0 }?.let { calculatedPosition ->
            paginationScrollListener.setCurrentPage(calculatedPosition - 1)
        }
    }

    private fun updateSortOptionSelection(selected: SortUiModel) {
        // map is used only for its side effect: apply mutates each item in place. The adapter
        // therefore receives the same sortOptionsList, with only the items equal to selected
        // flagged.
        sortOptionsList.map { currentSortOption ->
            currentSortOption.apply {
                isSortOptionSelected = currentSortOption == selected
            }
        }.also {
            sortOptionListAdapter.updateSortItems(sortOptionsList)
        }
    }

    private fun toggleSortSheetState() {
        if (!isSortSheetExpanded()) {
            expandSortSheet()
        } else {
            collapseSortSheet()
        }
    }

    /**
     * Any state but collapsed counts as open, so a sheet that is still dragging or settling is
     * treated as expanded.
     */
    private fun isSortSheetExpanded() = sortBottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED

    private fun setDimAlpha(alphaValue: Float) {
        // Scales the slide offset to a drawable alpha from 0 to 200; for example, 0.5 gives 100.
        // mutate keeps the change from affecting other drawables loaded from the same resource,
        // and view? makes a slide after the view is gone do nothing.
        view?.findViewById<FrameLayout>(ViewIds.searchListDimLayout)?.foreground?.mutate()?.alpha = (alphaValue * 200).toInt()
    }

    private fun expandSortSheet() {
        sortBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun collapseSortSheet() {
        // Skips the write when the sheet is already collapsed.
        if (isSortSheetExpanded()) sortBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun showErrorLoadingWithRetry() {
        // Each message state shows the refresh container again because Initial hid it. Retry calls
        // refreshCarList, and setOnClickListener replaces any earlier listener.
        showSwipeRefresh()
        showErrorListMessage().also {
            requireView().findViewById<CustomButton>(ViewIds.searchEmptyRetryButton).setOnClickListener {
                screenViewModel.refreshCarList()
            }
        }
    }

    private fun showGeneralErrorWithRetry() {
        showSwipeRefresh()
        showMessage("consumerapp_General_Error_Title", "consumerapp_General_Error_Subtitle")
        requireView().findViewById<CustomButton>(ViewIds.btnMerchantSearchRetry).apply {
            show()
            setTranslationKey("consumerapp_General_Error_Button")
            setOnClickListener {
                screenViewModel.refreshCarList()
            }
        }
    }

    private fun showEmptyListState() {
        showSwipeRefresh()
        showEmptyListMessage()
    }

    private fun showNoResultsState() {
        showSwipeRefresh()
        showMessage("consumerapp_SearchResults_NoResultsMessage_Title", "consumerapp_SearchResults_NoResultsMessage_Subtitle")
        // No-results offers no retry, so the shared button is hidden in case an earlier error
        // showed it.
        requireView().findViewById<CustomButton>(ViewIds.btnMerchantSearchRetry).hide()
    }

    /**
     * Fills the merchant message layout through translation keys; each caller decides what the
     * retry button does.
     */
    private fun showMessage(title: String, subtitle: String) {
        requireView().findViewById<View>(ViewIds.merchantSearchMessageLayout).show()
        requireView().findViewById<CustomTextView>(ViewIds.txtMerchantSearchErrorTitle).setTranslationKey(title)
        requireView().findViewById<CustomTextView>(ViewIds.txtMerchantSearchErrorSubtitle).setTranslationKey(subtitle)
    }

    private fun showNoNetworkWithRetry() {
        showSwipeRefresh()
        showNoNetworkListMessage().also {
            requireView().findViewById<CustomButton>(ViewIds.searchErrorNoNetworkRetryButton).setOnClickListener {
                screenViewModel.refreshCarList()
            }
        }
    }

    private fun showConnectionProblemState() {
        showSwipeRefresh()
        showMessage("consumerapp_General_ConnectionProblem_Title", "consumerapp_General_ConnectionProblem_Subtitle")
        // Relabels the shared retry button, which other states may have hidden or labelled
        // differently.
        requireView().findViewById<CustomButton>(ViewIds.btnMerchantSearchRetry).setTranslationKey("consumerapp_General_ConnectionProblem_Button")
        requireView().findViewById<CustomButton>(ViewIds.btnMerchantSearchRetry).apply {
            show()
            setOnClickListener {
                screenViewModel.refreshCarList()
            }
        }
    }

    private fun resetCarPagination() {
        paginationScrollListener.resetState()
    }

    private fun stopSwipeRefreshing() {
        // The swipe helpers use view? and do nothing without a view, while the other helpers use
        // requireView and throw in that case.
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshSearchList)?.stopRefreshing()
    }

    private fun hideLoadingLayout() {
        requireView().findViewById<ScrollView>(ViewIds.searchLoadingLayout).makeInvisible()
    }

    private fun showLoadingLayout() {
        requireView().findViewById<ScrollView>(ViewIds.searchLoadingLayout).show()
    }

    private fun enableSwipeRefresh() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshSearchList)?.enableSwipe()
    }

    private fun disableSwipeRefresh() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshSearchList)?.disableSwipe()
    }

    /**
     * Hides both message layouts and all three groups, so Initial and Success start with no
     * message showing.
     */
    private fun hideMessageLayouts() {
        requireView().findViewById<View>(ViewIds.merchantSearchMessageLayout).hide()
        requireView().findViewById<View>(ViewIds.searchMessageLayout).hide()

        requireView().findViewById<Group>(ViewIds.groupEmptyList).hide()
        requireView().findViewById<Group>(ViewIds.groupErrorLoading).hide()
        requireView().findViewById<Group>(ViewIds.groupNoNetwork).hide()
    }

    /**
     * Each list message helper shows the list message layout and exactly one of its three groups.
     */
    private fun showErrorListMessage() {
        requireView().findViewById<View>(ViewIds.searchMessageLayout).show()

        requireView().findViewById<Group>(ViewIds.groupEmptyList).hide()
        requireView().findViewById<Group>(ViewIds.groupNoNetwork).hide()
        requireView().findViewById<Group>(ViewIds.groupErrorLoading).show()
    }

    private fun showEmptyListMessage() {
        requireView().findViewById<View>(ViewIds.searchMessageLayout).show()

        requireView().findViewById<Group>(ViewIds.groupErrorLoading).hide()
        requireView().findViewById<Group>(ViewIds.groupNoNetwork).hide()
        requireView().findViewById<Group>(ViewIds.groupEmptyList).show()
    }

    private fun showNoNetworkListMessage() {
        requireView().findViewById<View>(ViewIds.searchMessageLayout).show()

        requireView().findViewById<Group>(ViewIds.groupErrorLoading).hide()
        requireView().findViewById<Group>(ViewIds.groupEmptyList).hide()
        requireView().findViewById<Group>(ViewIds.groupNoNetwork).show()
    }

    private fun hideSwipeRefresh() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshSearchList)?.hide()
    }

    private fun showSwipeRefresh() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshSearchList)?.show()
    }

    private fun hideCarSearchBottomButtons() {
        requireView().findViewById<View>(ViewIds.carSearchBottomButtonsLayout).hide()
    }

    private fun showCarSearchBottomButtons() {
        requireView().findViewById<View>(ViewIds.carSearchBottomButtonsLayout).show()
    }

    private fun showCarSearchList() {
        requireView().findViewById<RecyclerView>(ViewIds.rvCarSearch).show()
    }

    private fun hideCarSearchList() {
        requireView().findViewById<RecyclerView>(ViewIds.rvCarSearch).hide()
    }

    private fun showSortDimOverlay() {
        view?.findViewById<FrameLayout>(ViewIds.searchListDimLayout)?.show()
        // Tapping the dim area while the sheet is open toggles it, which collapses it;
        // hideSortDimOverlay removes this listener.
        view?.findViewById<FrameLayout>(ViewIds.searchListDimLayout)?.setOnClickListener { toggleSortSheetState() }
    }

    private fun hideSortDimOverlay() {
        view?.findViewById<FrameLayout>(ViewIds.searchListDimLayout)?.hide()
        view?.findViewById<FrameLayout>(ViewIds.searchListDimLayout)?.setOnClickListener(null)
    }

    companion object {
        /**
         * Stores the flow under the key that onViewCreated reads back, so it stays in the
         * fragment's arguments when the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(carSearchFlow: AppointmentNavigation): CarSearchFragment {
            return CarSearchFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("CarSearchFlow", carSearchFlow)
                }
            }
        }
    }
}
