/*
 * Drives a car-search filter screen. It keeps a working SearchFilterConfig copied from the shared
 * CarListPresenter and opens a picker or car-lead wizard step for each filter type. It folds each
 * picker result back into that config and publishes every change as a FilterUiState inside one
 * LiveData model. All picker callbacks go through onFilterSelected, which either clears dependent
 * filters or applies the change, then starts a background count that relabels the results button.
 * The config goes back to the presenter only from onResultsButtonClick, and initialize must run
 * first because it loads the lateinit Config that the range pickers read.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.FiltersClearClick
import com.brisavia.consumerapp.data.analytics.events.FiltersGearSelected
import com.brisavia.consumerapp.data.analytics.events.FiltersMakeSelectedEvent
import com.brisavia.consumerapp.data.analytics.events.FiltersMileageSelectedEvent
import com.brisavia.consumerapp.data.analytics.events.FiltersModelSelectedEvent
import com.brisavia.consumerapp.data.analytics.events.FiltersPriceSelectedEvent
import com.brisavia.consumerapp.data.analytics.events.FiltersProvidersSelectedEvent
import com.brisavia.consumerapp.data.analytics.events.FiltersRecentSearchesClick
import com.brisavia.consumerapp.data.analytics.events.FiltersResultsButtonClick
import com.brisavia.consumerapp.data.analytics.events.FiltersYearSelectedEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.data.analytics.tracking.Value
import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchType
import com.brisavia.consumerapp.domain.carlead.CarItem
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.domain.carlead.WizardStep
import com.brisavia.consumerapp.domain.classifieds.search.GearType
import com.brisavia.consumerapp.domain.classifieds.search.MakeFilter
import com.brisavia.consumerapp.domain.classifieds.search.MileageRange
import com.brisavia.consumerapp.domain.classifieds.search.ModelFilter
import com.brisavia.consumerapp.domain.classifieds.search.PriceRange
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType
import com.brisavia.consumerapp.domain.classifieds.search.RegistrationYearRange
import com.brisavia.consumerapp.domain.classifieds.search.SearchFilterConfig
import com.brisavia.consumerapp.domain.classifieds.search.isEmpty
import com.brisavia.consumerapp.domain.config.Config
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader
import com.brisavia.consumerapp.classifieds.search.ClassifiedsSearchUseCase
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation as NavigationResult
import com.brisavia.consumerapp.ui.carlead.config.CarLeadConfig
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.list.SearchFilterItem
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.list.findFilterType
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker.RangeItem
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission.MultiplePickerOption
import com.brisavia.consumerapp.ui.classifieds.recentSearches.RecentSearchesAction
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.config.ConfigurationProvider
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.format.DistanceFormatter
import com.brisavia.consumerapp.util.format.NumberFormatter
import com.brisavia.consumerapp.util.format.PriceFormatter
import com.brisavia.consumerapp.util.navigation.AppointmentNavigation
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.translation.TranslationManager
import com.brisavia.consumerapp.util.view.notEqualSortedCollections
import com.brisavia.consumerapp.util.view.stringOrDefault
import io.reactivex.rxkotlin.subscribeBy
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * The three unqualified constructor parameters become the ToolbarViewModel overrides below; the
 * rest stay private and are used directly by the filter logic.
 */
class CarSearchFilterViewModel(
    rxTransformer: RxTransformer,
    navigator: NavigationManager,
    analyticsSender: AnalyticsManager,
    private val translationManager: TranslationManager,
    private val numberFormatter: NumberFormatter,
    private val mileageFormatter: DistanceFormatter,
    private val priceFormatter: PriceFormatter,
    private val filterFormatter: SearchFilterLabelFormatter,
    private val searchClassifiedsUseCase: ClassifiedsSearchUseCase,
    private val getRecentSearchesUseCase: RecentSearchesLoader,
    private val carSearchDelegate: CarListPresenter,
    private val configurationProvider: ConfigurationProvider,
    private val crashlytics: CrashReporter
) : ToolbarViewModel() {

    /**
     * Assigned only in initialize; the price, mileage and year picker branches read it, so calling
     * onFilterItemClicked before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var config: Config
    /**
     * Working copy of the filters, replaced through copy on every change; the presenter only
     * receives it when the results button is pressed.
     */
    private var searchFilterConfig: SearchFilterConfig = SearchFilterConfig()
    /**
     * Becomes true once any count returns a nonzero number, and picks between the two navigation
     * results in onResultsButtonClick.
     */
    private var hasResults = false

    override val rxTransformer = rxTransformer
    override val navigator = navigator
    override val eventTracker = analyticsSender

    /**
     * Created lazily with an Idle state so that setUiState always finds a non-null model to copy.
     */
    private val uiModel: MutableLiveData<CarSearchFilterUiModel> by lazy {
        MutableLiveData<CarSearchFilterUiModel>().apply { value = CarSearchFilterUiModel(FilterUiState.Idle) }
    }

    fun uiModel(): LiveData<CarSearchFilterUiModel> = uiModel

    /**
     * Order matters: Config must be loaded before any picker opens, and the presenter's config
     * must be copied before the items are built so that restored selections show their labels
     * right away.
     */
    fun initialize() {
        config = configurationProvider.getConfig()
        searchFilterConfig = carSearchDelegate.searchFilterConfig
        val searchFilters = buildSearchFilters()
        // The third argument is true when the restored config produced at least one selected
        // filter; the same InitUi instance is handed to loadRecentSearches for a later re-emit.
        val initUiState = FilterUiState.InitUi(
            buildFilterItems(searchFilters),
            false,
            searchFilters.isNotEmpty(),
            true
        )
        setUiState(initUiState)
        loadRecentSearches(initUiState)
        refreshResultCount()
        updateTitle()
    }

    /**
     * When findFilterType returns null nothing happens; otherwise each branch only dispatches
     * navigation, and the chosen values come back through the matching on…Selected or
     * onCarLeadDataChanged callback.
     */
    fun onFilterItemClicked(searchFilterItem: SearchFilterItem) {
        searchFilterItem.findFilterType()?.let {
            when (it) {
                FilterType.MAKE -> {
                    // Start and end step are both the brand step, so the wizard shows that single
                    // screen without persisting it, and offers the any and other entries; the
                    // result returns via onCarLeadDataChanged.
                    val carLeadConfig = CarLeadConfig(
                        WizardStep.BrandStep,
                        WizardStep.BrandStep,
                        persistSteps = false,
                        shouldShowValueAny = true,
                        shouldShowValueOther = true
                    )
                    navigator.dispatch(
                        NavigationEvent2.OpenStandaloneCarLead(
                            carLeadConfig = carLeadConfig,
                            screenNameTrackingData = "FiltersMakeScreen"
                        )
                    )
                }
                FilterType.MODEL -> {
                    val carLeadConfig = CarLeadConfig(
                        WizardStep.ModelStep,
                        WizardStep.ModelStep,
                        persistSteps = false,
                        shouldShowValueAny = true,
                        shouldShowValueOther = true
                    )
                    // The model step is seeded with the currently selected make; with no make,
                    // stringOrDefault supplies the fallback for id, name and image URL.
                    val make = searchFilterConfig.make
                    val carItem = CarItem(
                        make?.id.stringOrDefault(),
                        make?.name.stringOrDefault(),
                        make?.imageUrl.stringOrDefault()
                    )
                    val carData = CarLeadCreationData(carItem)
                    navigator.dispatch(
                        NavigationEvent2.OpenStandaloneCarLead(
                            carLeadConfig = carLeadConfig,
                            carLeadCreationData = carData,
                            screenNameTrackingData = "FiltersModelScreen"
                        )
                    )
                }
                FilterType.PRICE -> {
                    // The from column is ascending and the to column descending, and each config
                    // value is truncated with toInt for the RangeItem value.
                    val from = ArrayList(config.priceListMin.sorted().map {
                        RangeItem(it.toInt(), priceFormatter.formatPrice(it))
                    })
                    // 99999999 stands for an unlimited upper bound
                    val to = ArrayList(config.priceListMax.sortedDescending().map {
                        RangeItem(
                            it.toInt(),
                            if (it.toInt() == 99999999)
                                translationManager.translate("consumerapp_General_Filters_Unlimited")
                            else
                                priceFormatter.formatPrice(it)
                        )
                    })
                    val range = searchFilterConfig.price
                    val selectedFrom = range?.from ?: 0
                    // Without a stored range the picker opens on 0 to 99999999, the same pair that
                    // onPriceRangeSelected labels as any and applyFilterToConfig stores as no
                    // price filter.
                    val selectedTo = range?.to ?: 99999999
                    navigator.dispatch(
                        NavigationEvent2.OpenRangePicker(
                            from,
                            to,
                            "consumerapp_PriceFilterScreen_Title",
                            1003,
                            selectedFrom,
                            selectedTo,
                            "FiltersPriceScreen"
                        )
                    )
                }
                // Mirrors the price branch with the distance formatter, its own title key and the
                // same unlimited sentinel.
                FilterType.MILEAGE -> {
                    val from = ArrayList(config.mileageListMin.sorted().map {
                        RangeItem(it.toInt(), mileageFormatter.formatDistance(it))
                    })
                    val to = ArrayList(config.mileageListMax.sortedDescending().map {
                        RangeItem(
                            it.toInt(),
                            if (it.toInt() == 99999999)
                                translationManager.translate("consumerapp_General_Filters_Unlimited")
                            else
                                mileageFormatter.formatDistance(it)
                        )
                    })
                    val range = searchFilterConfig.mileage
                    val selectedFrom = range?.from ?: 0
                    val selectedTo = range?.to ?: 99999999
                    navigator.dispatch(
                        NavigationEvent2.OpenRangePicker(
                            from,
                            to,
                            "consumerapp_MileageFilterScreen_Title",
                            1004,
                            selectedFrom,
                            selectedTo,
                            "FiltersMileageScreen"
                        )
                    )
                }
                FilterType.TRANSMISSION -> {
                    // Each gear option starts checked when the current config already contains
                    // that gear type.
                    val selection = searchFilterConfig.transmissionList
                    val typeList = ArrayList(gearTypes.map {
                        MultiplePickerOption(
                            it.id,
                            translationManager.translate(it.translationKey),
                            selection.contains(it)
                        )
                    })
                    navigator.dispatch(
                        NavigationEvent2.OpenMultiplePicker(
                            typeList,
                            "consumerapp_GearFilterScreen_Title",
                            1006,
                            "FiltersGearScreen"
                        )
                    )
                }
                FilterType.REGISTRATION_YEAR -> {
                    // Years are newest first, and the from and to columns are built from the same
                    // list.
                    val yearlist = config.registrationYearList.sortedDescending()
                    val fromYears = ArrayList(yearlist.map { year -> RangeItem(year.toInt(), year.toString()) })
                    val toYears = ArrayList(yearlist.map { year -> RangeItem(year.toInt(), year.toString()) })
                    val registrationYear = searchFilterConfig.registrationYear
                    // Without a selection the range starts at the second newest year
                    val fromYear = registrationYear?.from ?: if (yearlist.size > 1) yearlist[1] else yearlist.first().toInt()
                    val toYear = registrationYear?.to ?: yearlist.first()
                    navigator.dispatch(
                        NavigationEvent2.OpenRangePicker(
                            fromYears,
                            toYears,
                            "consumerapp_RegYearScreen_Title",
                            1005,
                            fromYear,
                            toYear,
                            "FiltersYearScreen"
                        )
                    )
                }
                FilterType.PROVIDERS -> {
                    val selection = searchFilterConfig.providers
                    // One option per ProviderType.listAll entry, checked when the current config
                    // already holds that provider.
                    val options = ArrayList(ProviderType.listAll().map {
                        MultiplePickerOption(
                            it.localId,
                            translationManager.translate(it.translationKey),
                            selection.contains(it)
                        )
                    })
                    navigator.dispatch(
                        NavigationEvent2.OpenMultiplePicker(
                            options,
                            "consumerapp_SearchFiltersScreen_Filters_Providers_ScreenTitle",
                            1007,
                            "filtersProvidersScreen"
                        )
                    )
                }
            }
        }
    }

    /**
     * Model wins over make: if the model validates, only the model event and selection are sent.
     * Otherwise a valid make is used, and null data or two invalid fields change nothing.
     */
    fun onCarLeadDataChanged(data: CarLeadCreationData?) {
        data?.let {
            val model = it.model
            val make = it.manufacturer
            when {
                model.validate().isValid -> {
                    logFilterEvent(FiltersModelSelectedEvent, model.value)
                    onFilterSelected(
                        SelectedFilter.ModelSelection(
                            model.key,
                            model.value
                        )
                    )
                }
                make.validate().isValid -> {
                    logFilterEvent(FiltersMakeSelectedEvent, make.value)
                    onFilterSelected(
                        SelectedFilter.Make(
                            make.key,
                            make.imageUrl,
                            make.value
                        )
                    )
                }
            }
        }
    }

    fun onPriceRangeSelected(from: Int, to: Int) {
        // The full range 0 to 99999999 is shown as the any text; any other pair goes through the
        // formatter.
        val rangeLabel = if (from == 0 && to == 99999999) anyText() else filterFormatter.formatPriceRange(from, to)
        // Analytics key, for example from 15000 to 99999999 gives "15.000-unlimited" via
        // priceRangeKey and formatCount.
        logFilterEvent(FiltersPriceSelectedEvent, priceRangeKey(from, to))
        onFilterSelected(
            SelectedFilter.PriceSelection(
                selectedFrom = from,
                selectedTo = to,
                displayText = rangeLabel
            )
        )
    }

    fun onMileageRangeSelected(from: Int, to: Int) {
        // Same any rule and key format as price, for example from 0 to 50000 gives "0-50.000".
        val rangeLabel = if (from == 0 && to == 99999999) anyText() else filterFormatter.formatMileageRange(from, to)
        logFilterEvent(FiltersMileageSelectedEvent, mileageRangeKey(from, to))
        onFilterSelected(
            SelectedFilter.MileageSelection(
                selectedFrom = from,
                selectedTo = to,
                displayText = rangeLabel
            )
        )
    }

    fun onRegistrationYearSelected(from: Int, to: Int) {
        // Years have no any case: every pair is formatted, and yearRangeKey simply joins the two
        // numbers with a hyphen.
        val rangeLabel = filterFormatter.formatYearRange(from, to)
        logFilterEvent(FiltersYearSelectedEvent, yearRangeKey(from, to))
        onFilterSelected(
            SelectedFilter.RegistrationYearSelection(
                selectedFrom = from,
                selectedTo = to,
                displayText = rangeLabel
            )
        )
    }

    /**
     * A null list is ignored. Every other list, including an empty one, replaces the transmission
     * selection.
     */
    fun onTransmissionsSelected(optionList: ArrayList<MultiplePickerOption>?) {

        optionList?.let {
            // Option ids map onto the four known GearType objects; any other id throws
            // IllegalArgumentException.
            val gearTypes: List<GearType> = it.map { option ->
                when (option.id) {
                    GearType.ManualGearType.id -> GearType.ManualGearType
                    GearType.AutomaticGearType.id -> GearType.AutomaticGearType
                    GearType.SemiAutomaticGearType.id -> GearType.SemiAutomaticGearType
                    GearType.DuplexGearType.id -> GearType.DuplexGearType
                    else -> throw IllegalArgumentException("Gear type not supported")
                }
            }
            // An empty selection still reaches onFilterSelected but sends no analytics event.
            if (gearTypes.isNotEmpty()) {
                logFilterEvent(FiltersGearSelected, gearTypeLabels(gearTypes))
            }
            val displayText = filterFormatter.formatTransmissions(gearTypes, anyText())
            onFilterSelected(SelectedFilter.TransmissionSelection(gearTypes, displayText))
        }
    }

    fun onProvidersSelected(optionList: ArrayList<MultiplePickerOption>?) {
        // Provider ids are converted with ProviderType.fromLocalId, and the same empty-list rule
        // as transmissions applies.
        optionList?.let {
            val providers = it.map { option ->
                ProviderType.fromLocalId(option.id)
            }
            if (providers.isNotEmpty()) {
                logFilterEvent(FiltersProvidersSelectedEvent, providerLabels(providers))
            }
            val displayText = filterFormatter.formatProviders(providers, anyText())
            onFilterSelected(SelectedFilter.ProvidersSelection(providers, displayText))
        }
    }

    /**
     * The UI is cleared first using items built with no selections, so every label shows the any
     * text and the model item is disabled. The config is then reset, and the count runs against
     * the reset config because it comes last.
     */
    fun onClearFiltersClick() {
        logUserEvent(FiltersClearClick)
        setUiState(
            FilterUiState.ClearedFilters(
                buildFilterItems(),
                false,
                true
            )
        )
        resetSearchFilterConfig()
        refreshResultCount()
    }

    fun onRecentSearchesClick() {
        logUserEvent(FiltersRecentSearchesClick)
        navigator.dispatch(NavigationEvent2.OpenRecentSearches(RecentSearchesAction.Dismiss))
    }

    /**
     * Only this path copies the working config into the presenter; the navigation result then
     * depends on whether any count has returned results.
     */
    fun onResultsButtonClick() {
        logUserEvent(FiltersResultsButtonClick)
        carSearchDelegate.searchFilterConfig = searchFilterConfig
        if (hasResults) {
            navigator.dispatch(AppointmentNavigation.BackToCarSearchList(NavigationResult.NavigationRetry))
        } else {
            navigator.dispatch(AppointmentNavigation.BackToCarSearchList(NavigationResult.NavigationNext))
        }
    }

    /**
     * Leaves the presenter's config untouched, so unconfirmed filter changes are not handed back,
     * and returns true.
     */
    fun onBackPressed(): Boolean {
        navigator.dispatch(AppointmentNavigation.BackToCarSearchList(NavigationResult.NavigationNext))
        return true
    }

    fun onResume() {
        updateTitle()
    }

    /**
     * Three outcomes: an any item on make or model clears dependent filters and re-emits every
     * item. A changed value is stored and emitted. An unchanged value does nothing, not even a
     * recount.
     */
    private fun onFilterSelected(filter: SelectedFilter) {
        if (isAnyItem(filter)) {
            clearDependentFilters(filter)
            // The filters are rebuilt after clearing, so the emitted items reflect only what is
            // still stored.
            val filters = buildSearchFilters()
            refreshResultCount()
            setUiState(FilterUiState.ClearedFilters(buildFilterItems(filters), hasActiveFilters(), true))
        } else if (isFilterChanged(filter)) {
            applyFilterToConfig(filter)
            val hasFilters = hasActiveFilters()
            val state = when (filter) {
                is SelectedFilter.Make -> {
                    // A placeholder make also clears the model and rebuilds the filters. For a
                    // normal make the list stays empty, so the items carry no selection text and
                    // the model item is disabled, while !isPlaceholder is passed as true.
                    val isPlaceholder = filter.isPlaceholder()
                    var searchFilters: List<SelectedFilter> = emptyList()
                    if (isPlaceholder) {
                        clearDependentFilters(filter)
                        searchFilters = buildSearchFilters()
                    }
                    FilterUiState.MakeFilterSelected(
                        buildFilterItems(searchFilters),
                        searchFilters.isNotEmpty(),
                        filter.filter,
                        filter.displayText,
                        hasFilters,
                        true,
                        !isPlaceholder,
                        anyText()
                    )
                }
                else -> FilterUiState.FilterSelected(
                    filter.filter,
                    filter.displayText,
                    hasFilters,
                    true
                )
            }
            // The count starts before the state is set; its result arrives later as a separate
            // SearchedFilterCount state.
            refreshResultCount()
            setUiState(state)
        }
    }

    /**
     * Only make and model selections can be any items; every other filter type reports false.
     */
    private fun isAnyItem(filter: SelectedFilter): Boolean {
        return when (filter) {
            is SelectedFilter.Make -> filter.isAnyItem()
            is SelectedFilter.ModelSelection -> filter.isAnyItem()
            else -> false
        }
    }

    /**
     * An any make clears make and model, a placeholder make clears only the model, and a model
     * selection always clears the model. Other types throw, but callers only reach here with make
     * or model.
     */
    private fun clearDependentFilters(filter: SelectedFilter) {
        when (filter) {
            is SelectedFilter.Make -> {
                if (filter.isAnyItem()) {
                    clearMakeAndModel()
                } else if (filter.isPlaceholder()) {
                    clearModel()
                }
            }
            is SelectedFilter.ModelSelection -> clearModel()
            else -> throw IllegalArgumentException("Item 'Any or Other' is only valid for Manufacturer and Model")
        }
    }

    /**
     * Make and model compare stored ids with selectedValue. For ranges a missing stored value
     * counts as changed, so choosing the full range with no stored range still applies it. Lists
     * go through notEqualSortedCollections with an id comparator.
     */
    private fun isFilterChanged(filter: SelectedFilter): Boolean {
        return when (filter) {
            is SelectedFilter.Make -> {
                searchFilterConfig.make?.id != filter.selectedValue
            }
            is SelectedFilter.ModelSelection -> {
                searchFilterConfig.model?.id != filter.selectedValue
            }
            is SelectedFilter.PriceSelection -> {
                val price = searchFilterConfig.price
                (price == null || price.from != filter.selectedFrom || price.to != filter.selectedTo)
            }
            is SelectedFilter.MileageSelection -> {
                val mileage = searchFilterConfig.mileage
                (mileage == null || mileage.from != filter.selectedFrom || mileage.to != filter.selectedTo)
            }
            is SelectedFilter.RegistrationYearSelection -> {
                val regYear = searchFilterConfig.registrationYear
                (regYear == null || regYear.from != filter.selectedFrom || regYear.to != filter.selectedTo)
            }
            is SelectedFilter.TransmissionSelection -> {
                searchFilterConfig.transmissionList.notEqualSortedCollections(filter.selectedValue, compareBy { it.id })
            }
            is SelectedFilter.ProvidersSelection -> {
                searchFilterConfig.providers.notEqualSortedCollections(filter.selectedValue, compareBy { it.localId })
            }
            else -> true
        }
    }

    /**
     * Picking a make always drops the model, since the stored model belonged to the previous make.
     * The full price or mileage range is stored as null, whereas a year range is always stored,
     * and unknown filter types throw IllegalStateException.
     */
    private fun applyFilterToConfig(filter: SelectedFilter) {
        searchFilterConfig = when (filter) {
            is SelectedFilter.Make -> {
                searchFilterConfig.copy(
                    make = MakeFilter(
                        filter.displayText,
                        filter.selectedValue,
                        filter.selectedMakeImageUrl
                    ),
                    model = null
                )
            }
            is SelectedFilter.ModelSelection -> {
                searchFilterConfig.copy(
                    model = ModelFilter(filter.displayText, filter.selectedValue)
                )
            }
            is SelectedFilter.PriceSelection -> {
                // The full range means no price restriction
                val priceRange = if (filter.selectedFrom == 0 && filter.selectedTo == 99999999) {
                    null
                } else {
                    PriceRange(filter.selectedFrom, filter.selectedTo)
                }
                searchFilterConfig.copy(price = priceRange)
            }
            is SelectedFilter.MileageSelection -> {
                val mileage = if (filter.selectedFrom == 0 && filter.selectedTo == 99999999) {
                    null
                } else {
                    MileageRange(filter.selectedFrom, filter.selectedTo)
                }
                searchFilterConfig.copy(mileage = mileage)
            }
            is SelectedFilter.RegistrationYearSelection -> {
                searchFilterConfig.copy(
                    registrationYear = RegistrationYearRange(
                        filter.selectedFrom,
                        filter.selectedTo
                    )
                )
            }
            is SelectedFilter.TransmissionSelection -> {
                searchFilterConfig.copy(transmissionList = filter.selectedValue)
            }
            is SelectedFilter.ProvidersSelection -> {
                searchFilterConfig.copy(providers = filter.selectedValue)
            }
            else -> throw IllegalStateException("Selected filter not supported.")
        }
    }

    /**
     * Only the state field of the current model is replaced; the other fields of
     * CarSearchFilterUiModel carry over.
     */
    private fun setUiState(state: FilterUiState) {
        val model = uiModel.value
        uiModel.value = model?.copy(state = state)
    }

    /**
     * Builds one item per FilterType in enum order, leaving out providers when the presenter has a
     * seller filter. Each label comes from the matching selected filter or falls back to the any
     * text.
     */
    private fun buildFilterItems(selectedFilters: List<SelectedFilter>? = null): List<SearchFilterItem> {
        return FilterType.values().filter {
            !(carSearchDelegate.hasSellerFilter() && it == FilterType.PROVIDERS)
        }.map { type ->
            val label = selectedFilters?.find { it.filter == type }
            val selectionText = selectionText(label)
            val enabled: Boolean = when (type) {
                FilterType.MODEL -> {
                    // The model item is enabled only when a Make filter is present and its
                    // selectedValue differs from the "XXX" constant; a null or empty list
                    // therefore disables it.
                    val make = selectedFilters?.firstOrNull { it is SelectedFilter.Make }
                    make?.let { (it as SelectedFilter.Make).selectedValue != "XXX" } ?: false
                }
                else -> true
            }
            SearchFilterItem(type.translationKey, selectionText, enabled)
        }
    }

    private fun selectionText(filter: SelectedFilter?): String {
        // When no filter matches the type, stringOrDefault falls back to the translated any text.
        return filter?.displayText.stringOrDefault(anyText())
    }

    private fun buildResultsLabel(numberOfResults: Int): String {
        // Zero gives the no-results text. Otherwise %carsFound in the translated label is replaced
        // with the formatted count, for example 1234 becomes the formatter's output for 1234.
        return if (numberOfResults != 0) {
            translationManager.translate("consumerapp_SearchFiltersScreen_ShowResults_Button")
                .replace("%carsFound", numberFormatter.formatNumber(numberOfResults))
        } else {
            translationManager.translate("consumerapp_SearchFiltersScreen_NoResults_Button")
        }
    }

    private fun refreshResultCount() {
        // Clearing disposables drops any count still running, so a slow earlier request cannot
        // overwrite the label for the newer config.
        disposables.clear()
        val sellerId = carSearchDelegate.carDetailArgs?.sellerId
        val sellerStrategy = carSearchDelegate.getSellerStrategy()
        disposables.add(
            searchClassifiedsUseCase.countClassifieds(searchFilterConfig, sellerId, sellerStrategy)
                .compose(rxTransformer.singleOnIo())
                .subscribe(
                    { numberOfResults ->
                        if (numberOfResults != 0) {
                            hasResults = true
                        }
                        val label = buildResultsLabel(numberOfResults)
                        // The button is enabled only for a positive count; on error the exception
                        // is only reported, and the previous label stays.
                        val enabled = numberOfResults > 0
                        setUiState(FilterUiState.SearchedFilterCount(false, label, enabled))
                    },
                    { throwable ->
                        crashlytics.recordException(throwable)
                    }
                )
        )
    }

    /**
     * Restores the default SearchFilterConfig, dropping every selection at once.
     */
    private fun resetSearchFilterConfig() {
        searchFilterConfig =  SearchFilterConfig()
    }

    /**
     * Make and model are cleared together because a model without its make is not kept anywhere in
     * this class.
     */
    private fun clearMakeAndModel() {
        searchFilterConfig = searchFilterConfig.copy(make = null, model = null)
    }

    private fun clearModel() {
        searchFilterConfig = searchFilterConfig.copy(model = null)
    }

    /**
     * Builds the selected filters from the config in a fixed order: make, model, price,
     * transmission, mileage, year, providers. Unset parts are skipped.
     */
    private fun buildSearchFilters(): List<SelectedFilter> {
        val filters = mutableListOf<SelectedFilter>()

        // A make is included only when id, name and image URL are all present, and the !!
        // assertions rely on that takeIf check; a model needs only id and name.
        searchFilterConfig.make?.takeIf { it.id != null && it.name != null && it.imageUrl != null }?.apply {
            filters.add(SelectedFilter.Make(this.id!!, this.imageUrl!!, this.name!!))
        }

        searchFilterConfig.model?.takeIf { it.id != null && it.name != null }?.apply {
            filters.add(SelectedFilter.ModelSelection(this.id!!, this.name!!))
        }

        searchFilterConfig.price?.apply {
            filters.add(
                SelectedFilter.PriceSelection(
                    this.from,
                    this.to,
                    filterFormatter.formatPriceRange(this.from, this.to)
                )
            )
        }

        if (searchFilterConfig.transmissionList.isNotEmpty()) {
            filters.add(
                SelectedFilter.TransmissionSelection(
                    searchFilterConfig.transmissionList,
                    filterFormatter.formatTransmissions(searchFilterConfig.transmissionList, anyText())
                )
            )
        }

        searchFilterConfig.mileage?.apply {
            filters.add(
                SelectedFilter.MileageSelection(
                    this.from,
                    this.to,
                    filterFormatter.formatMileageRange(this.from, this.to)
                )
            )
        }

        searchFilterConfig.registrationYear?.apply {
            filters.add(
                SelectedFilter.RegistrationYearSelection(
                    this.from,
                    this.to,
                    filterFormatter.formatYearRange(this.from, this.to)
                )
            )
        }

        if (searchFilterConfig.providers.isNotEmpty()) {
            filters.add(
                SelectedFilter.ProvidersSelection(
                    searchFilterConfig.providers,
                    filterFormatter.formatProviders(searchFilterConfig.providers, anyText())
                )
            )
        }

        return filters
    }

    /**
     * Dealer seller is checked before private seller; any other case uses the general title key.
     * onResume calls this again so the title is refreshed on return.
     */
    private fun updateTitle() {
        val title = when {
            carSearchDelegate.isDealerSeller() -> "consumerapp_Classifieds_Filters_MerchantFiltersScreen_Title"
            carSearchDelegate.isPrivateSeller() -> "consumerapp_Classifieds_Filters_AutoheroFiltersScreen_Title"
            else -> "consumerapp_SearchFiltersScreen_Title"
        }
        setTitle(translationManager.translate(title))
    }

    private fun loadRecentSearches(initUi: FilterUiState.InitUi) {
        // This subscription is not added to disposables, so refreshResultCount's clear does not
        // cancel it; errors are ignored.
        getRecentSearchesUseCase.hasRecentSearches(recentSearchType())
            .compose(rxTransformer.singleOnIo())
            .subscribeBy(
                onError = {},
                onSuccess = { hasRecentSearches ->
                    if (hasRecentSearches) {
                        // The state is re-emitted only when recent searches exist, reusing the
                        // initial items with the flag set.
                        setUiState(initUi.copy(showRecentSearches = hasRecentSearches))
                    }
                }
            )
    }

    private fun recentSearchType(): RecentSearchType {
        // A seller-filtered search looks up merchant recent searches, and anything else looks up
        // global ones.
        return if (carSearchDelegate.hasSellerFilter()) {
            RecentSearchType.MerchantSearchType
        } else {
            RecentSearchType.GlobalSearchType
        }
    }

    private fun anyText(): String {
        return translationManager.translate("consumerapp_SearchFiltersScreen_Any")
    }

    private fun hasActiveFilters(): Boolean {
        return !searchFilterConfig.isEmpty()
    }

    /**
     * Attaches the value as a single Value tracking item to the event.
     */
    private fun logFilterEvent(event: AnalyticsEvent, value: String) {
        logUserEvent(event, listOf(TrackingItem(Value, value)))
    }

    private fun priceRangeKey(from: Int, to: Int): String {
        // The unlimited sentinel becomes the word "unlimited", and other values are grouped with
        // dots.
        val upper = if (to == 99999999) "unlimited" else formatCount(to)
        return "${formatCount(from)}-$upper"
    }

    private fun mileageRangeKey(from: Int, to: Int): String {
        val upper = if (to == 99999999) "unlimited" else formatCount(to)
        return "${formatCount(from)}-$upper"
    }

    private fun yearRangeKey(from: Int, to: Int): String {
        return "$from-$to"
    }

    private fun gearTypeLabels(types: List<GearType>): String {
        // The default joinToString separator gives labels joined by ", ".
        return types.joinToString { it.label }
    }

    private fun providerLabels(providers: List<ProviderType>): String {
        return providers.joinToString { it.label }
    }

    private fun formatCount(value: Int): String {
        // Forcing '.' as the grouping separator with the three-digit pattern formats 1500000 as
        // "1.500.000"; whole numbers never show a fraction part.
        val symbols = DecimalFormatSymbols.getInstance()
        symbols.groupingSeparator = '.'
        val pattern = "###,###.##"
        return DecimalFormat(pattern, symbols).format(value)
    }

}
