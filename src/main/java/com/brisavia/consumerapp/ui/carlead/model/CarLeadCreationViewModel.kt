/*
 * Runs a step-by-step car selection wizard as an Android ViewModel. It publishes the current list,
 * the flow state and the final choice through LiveData. The selection and the current step live in
 * leadCreationData, which is replaced by a copy on every change. initialize must run first,
 * because it sets the lateinit leadCreationData and carLeadConfig. selectItem records a choice,
 * moves on and calls subscribeToStep, which posts a loading placeholder and then the next list.
 * Two per-step caches let goBackStep restore an earlier list without a new request. When
 * persistSteps is set, each change is also saved through CarLeadUseCase.
 */
package com.brisavia.consumerapp.ui.carlead.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.EmptyEvent
import com.brisavia.consumerapp.data.analytics.events.FiltersMakeScreen
import com.brisavia.consumerapp.data.analytics.events.FiltersModelScreen
import com.brisavia.consumerapp.data.analytics.events.SelectBrandEvent
import com.brisavia.consumerapp.data.analytics.events.SelectBrandExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.SelectDesignEvent
import com.brisavia.consumerapp.data.analytics.events.SelectDesignExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.SelectMileageEvent
import com.brisavia.consumerapp.data.analytics.events.SelectMileageExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.SelectModelEvent
import com.brisavia.consumerapp.data.analytics.events.SelectModelExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.SelectModelYearEvent
import com.brisavia.consumerapp.data.analytics.events.SelectModelYearExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.SelectTypeEvent
import com.brisavia.consumerapp.data.analytics.events.SelectTypeExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.SelectVariantEvent
import com.brisavia.consumerapp.data.analytics.events.SelectVariantExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.UnnamedEvent
import com.brisavia.consumerapp.data.analytics.events.YourDataEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.domain.carlead.CarItem
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.domain.carlead.CarTypeItemCategory
import com.brisavia.consumerapp.domain.carlead.WizardStep
import com.brisavia.consumerapp.domain.carlead.WizardStep.BrandStep
import com.brisavia.consumerapp.domain.carlead.WizardStep.DesignStep
import com.brisavia.consumerapp.domain.carlead.WizardStep.LeadSubmissionStep
import com.brisavia.consumerapp.domain.carlead.WizardStep.MileageStep
import com.brisavia.consumerapp.domain.carlead.WizardStep.ModelStep
import com.brisavia.consumerapp.domain.carlead.WizardStep.TypeStep
import com.brisavia.consumerapp.domain.carlead.WizardStep.VariantStep
import com.brisavia.consumerapp.domain.carlead.WizardStep.YearStep
import com.brisavia.consumerapp.domain.config.Config
import com.brisavia.consumerapp.providers.stores.BuildDatesUseCase
import com.brisavia.consumerapp.providers.stores.CarDesignsUseCase
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase
import com.brisavia.consumerapp.providers.stores.CarManufacturersUseCase
import com.brisavia.consumerapp.providers.stores.CarModelsUseCase
import com.brisavia.consumerapp.providers.stores.CarTypesUseCase
import com.brisavia.consumerapp.providers.stores.MileageOptionsUseCase
import com.brisavia.consumerapp.providers.stores.VariantsUseCase
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.ui.carlead.config.CarLeadConfig
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.dispatchError
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.navigation.ResultNavigation
import com.brisavia.consumerapp.util.refresh.Refreshable
import com.brisavia.consumerapp.util.translation.TranslationManager
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

/**
 * Each list use case returns one step's items as a Flowable of CarItem lists; loadItemsForStep and
 * loadStepItems choose between them. CarLeadUseCase only saves or resets the stored lead.
 * debounceMillis is the least time a loaded list waits before it is shown.
 */
class CarLeadCreationViewModel(
    override val rxTransformer: RxTransformer,
    private val getManufacturersUseCase: CarManufacturersUseCase,
    private val getCarModelsUseCase: CarModelsUseCase,
    private val getBuildDatesUseCase: BuildDatesUseCase,
    private val getCarDesignUseCase: CarDesignsUseCase,
    private val getVariantUseCase: VariantsUseCase,
    private val getCarTypesUseCase: CarTypesUseCase,
    private val getMileageUseCase: MileageOptionsUseCase,
    private val manageLeadCreationStepsUseCase: CarLeadUseCase,
    private val debounceMillis: Long,
    override val navigator: NavigationManager,
    override val configChangeSubject: PublishSubject<Config>,
    override val eventTracker: AnalyticsManager,
    private val translationManager: TranslationManager
) : ToolbarViewModel(), ErrorLogger, Refreshable {


    /**
     * Set by initialize. It is only compared with two literal screen names in
     * postFilterScreenType, to choose a filter analytics event.
     */
    private var screenName: String? = null
    /**
     * Receives one screen analytics event for each loaded list; postFilterScreenType posts it.
     */
    val filterScreenTypeLiveData = SingleLiveEvent<AnalyticsEvent>()
    /**
     * List state for the visible step: a loading placeholder first, then the items or an error.
     * goBackStep may post a cached copy here instead of starting a new request.
     */
    private val creationStepModelLiveData = MutableLiveData<CreationStepUiModel>()
    /**
     * Lead data and step being shown. clearStepState sets it to null, and reloadCurrentStep reads
     * its step.
     */
    private val leadCreationStepMutableLiveData = MutableLiveData<CreationFlowUiModel>()
    /**
     * Last loaded list for each step, keyed by the step that was current when the list arrived.
     * Each new list for a step overwrites the old one.
     */
    private val creationStepModelCache = HashMap<WizardStep, CreationStepUiModel>()
    /**
     * Lead data for each step. applyItemToStep stores it under the step whose choice it holds;
     * initialize and goToStep store entries too. Both caches are cleared when initialize resumes a
     * lead whose car details are filled.
     */
    private val leadCreationDataCache = HashMap<WizardStep, CarLeadCreationData>()

    /**
     * Replaced, never mutated, so subscribeToStep can compare references to spot results that are
     * out of date.
     */
    private lateinit var leadCreationData: CarLeadCreationData
    /**
     * selectItem copies it with the direction set forward and restoredStepData cleared; goBackStep
     * copies it with the direction unset.
     */
    private lateinit var carLeadConfig: CarLeadConfig
    /**
     * Final result, posted only when a choice is made on the configured last step.
     */
    private val leadCreationDataMutableLiveData = MutableLiveData<CarLeadCreationData>()
    /**
     * Dismiss after a forward selection, Confirm after a step back.
     */
    private var navigationTarget: ResultNavigation = ResultNavigation.Dismiss

    val creationStepModelLiveEvent: LiveData<CreationStepUiModel>
        get() = creationStepModelLiveData

    val leadCreationStepLiveData: LiveData<CreationFlowUiModel>
        get() = leadCreationStepMutableLiveData

    val leadCreationDataLiveData: LiveData<CarLeadCreationData>
        get() = leadCreationDataMutableLiveData

    /**
     * Picks one of three starts. With no manufacturer, the incoming step is shown fresh and its
     * own list is loaded. With full car details, the wizard resumes after the saved step; at
     * mileage it shows that step again, unless restoredStepData asks it to move past it. Otherwise
     * only the manufacturer list is loaded. Example: filled details at YearStep load the list that
     * follows YearStep and show the next step.
     */
    fun initialize(
        incomingLeadData: CarLeadCreationData?,
        config: CarLeadConfig?,
        screenName: String?
    ) {
        // Null arguments fall back to default objects, so both lateinit fields are always set
        // after these lines.
        leadCreationData = incomingLeadData ?: CarLeadCreationData()
        carLeadConfig = config ?: CarLeadConfig()
        this.screenName = screenName
        // This branch handles a null manufacturer, a missing value or a blank one.
        if (isManufacturerBlank(leadCreationData)) {
            // Sets both LiveData values to null, so observers do not keep showing the previous
            // wizard's list or flow.
            clearStepState()
            updateTitle(leadCreationData.leadCreationStep)
            subscribeToStep(loadItemsForStep(leadCreationData.leadCreationStep))
            // Progress is shown only when the config spans more than one step.
            val multiStep = carLeadConfig.firstCreationStep != carLeadConfig.lastCreationStep
            // Seeds the data cache, so a later goBackStep to this step can restore from it.
            leadCreationDataCache[leadCreationData.leadCreationStep] = leadCreationData

            val uiModel = CreationFlowUiModel(
                data = leadCreationData,
                step = leadCreationData.leadCreationStep,
                showSummary = false,
                showProgress = multiStep
            )
            leadCreationStepMutableLiveData.value = uiModel
        } else if (leadCreationData.isCarDetailsFilled) {
            // A resumed lead starts with empty caches, so going back goes through goToStep and
            // loads the list again.
            creationStepModelCache.clear()
            leadCreationDataCache.clear()
            val step = leadCreationData.leadCreationStep
            val nextStep = step.getNext()
            if (step is MileageStep) {
                // Restored data skips mileage and opens a new lead creation screen with the data
                // as it stands.
                if (carLeadConfig.restoredStepData) {
                    setLeadCreationStep(nextStep)
                    navigator.dispatch(NavigationEvent2.OpenCarLeadCreation(leadCreationData))
                } else {
                    // The data in use drops everything after mileage. The saved copy keeps the
                    // incoming selections, with its step set to the step before mileage.
                    val filledCarLead = leadCreationData.clearDataAfter(step)
                    val unselectedLead = leadCreationData.copy(leadCreationStep = step.getPrevious())
                    saveLeadIfPersisting(unselectedLead)
                    leadCreationData = filledCarLead
                    // Loads the mileage list itself, not the list of the step after it.
                    subscribeToStep(loadItemsForStep(step))
                    postStepFlow(step)
                    updateTitle(step)
                }
            } else {
                // Advances first, so subscribeToStep captures the new data reference and its
                // results are not dropped as out of date.
                setLeadCreationStep(nextStep)
                // loadStepItems(step) fetches the list of the step after step, which matches
                // nextStep.
                subscribeToStep(loadStepItems(step))
                postStepFlow(nextStep)
                updateTitle(nextStep)
            }
        } else {
            // The manufacturer is set but the details are incomplete. The manufacturer list loads
            // whatever the incoming step is, while the title follows that step.
            loadManufacturers()
            updateTitle(leadCreationData.leadCreationStep)
        }
    }

    /**
     * Turns one request into CreationStepUiModel posts: a loading placeholder, then the list with
     * optional Any and Other entries, or an error model. The work runs through the IO transformer.
     * isWebViewLead only turns off the placeholder animation; selectItem passes its autoselect
     * flag here, so an automatic pick loads the next list without that animation.
     */
    fun subscribeToStep(
        singleSourceStream: Flowable<ArrayList<CarItem>>,
        isWebViewLead: Boolean = false
    ) {
        // Captured reference. Results are dropped in subscribe once leadCreationData has been
        // replaced, for example when the user picks an item or goes back before the list arrives.
        val requestLeadData = leadCreationData
        // withCarTypeFilter zips the request with a one-shot timer. So only the first list gets
        // through, and never before debounceMillis: with 300 ms, a list ready at 100 ms shows at
        // 300 ms, and one ready at 500 ms shows at 500 ms. A request that completes with no items
        // leaves only the placeholder.
        disposables.add(
            singleSourceStream.withCarTypeFilter()
                .compose(this.rxTransformer.flowableOnIo())
                .doOnNext { carTypeCollection ->
                    if (carLeadConfig.shouldShowValueAny) {
                        // Any is inserted at index 0 and Other is appended last. Both labels exist
                        // only for brand and model steps; on any other step the label getter
                        // throws, and the error branch below handles it.
                        carTypeCollection.addAnyOption()
                    }
                    if (carLeadConfig.shouldShowValueOther) {
                        carTypeCollection.addOtherOption()
                    }
                }
                .map { carTypeCollection ->
                    CreationStepUiModel(
                        data = carTypeCollection,
                        hasImages = leadCreationData.leadCreationStep.isBrandStep,
                        isMultiStepList = carLeadConfig.firstCreationStep != carLeadConfig.lastCreationStep
                    )
                }
                .startWith(CreationStepUiModel(
                    isLoadingCarTypeCollection = true,
                    shouldAnimatePlaceholder = !isWebViewLead
                ))
                .doOnNext {
                    // The placeholder is skipped, so only a loaded list posts a screen event.
                    if (!it.isLoadingCarTypeCollection) {
                        postFilterScreenType(leadCreationData.leadCreationStep)
                    }
                }
                .subscribe(
                    {
                        // This is an identity check, not an equality check: an equal but newer
                        // copy still counts as out of date.
                        if (leadCreationData !== requestLeadData) return@subscribe
                        // Only real lists are cached, so goBackStep never restores a placeholder.
                        if (!it.isLoadingCarTypeCollection) {
                            cacheCreationStepModel(leadCreationData.leadCreationStep, it)
                        }

                        // selectItem sets SetFlag; goBackStep unsets it.
                        val forwardMovement = carLeadConfig.carLeadFlowDirection == ParcelableFlag.SetFlag
                        when {
                            // When moving forward, a list with a single item is shown and then
                            // picked at once, and this can run through several steps in a row.
                            // While restoredStepData is set, the single item waits for the user
                            // instead.
                            it.data.size == 1 && forwardMovement && !carLeadConfig.restoredStepData -> {
                                creationStepModelLiveData.value = it.copy(isMovingForward = forwardMovement)
                                selectItem(it.data.first(), autoselect = true)
                            }
                            // Any other loaded list is shown without list animation, including a
                            // single item when moving back or restoring.
                            it.isLoadingCarTypeCollection.not() -> {
                                creationStepModelLiveData.value = it.copy(
                                    isMovingForward = forwardMovement,
                                    shouldAnimateCarList = false
                                )
                            }
                            else -> {
                                // Placeholder case: the summary appears on steps past the brand
                                // step. It animates when restoring or at ModelStep.
                                val restoredDataMovement = carLeadConfig.restoredStepData
                                val animateSummary = restoredDataMovement
                                        || leadCreationData.leadCreationStep == ModelStep
                                creationStepModelLiveData.value = it.copy(
                                    isMovingForward = forwardMovement,
                                    shouldShowSummary = leadCreationData.leadCreationStep.isPastBrandStep(),
                                    shouldAnimateSummary = animateSummary,
                                    shouldAnimateCarList = false
                                )
                            }
                        }
                    },
                    { throwable ->
                        throwable.dispatchError { errorState ->
                            creationStepModelLiveData.value = CreationStepUiModel(
                                hasError = true,
                                errorState = errorState)
                        }
                    }
                )
        )
    }

    /**
     * Loads the list again for the step held in the flow LiveData, not the one in
     * leadCreationData. If that value is null after clearStepState, or the step is
     * LeadSubmissionStep, nothing is loaded.
     */
    fun reloadCurrentStep() {
        val creationStep = leadCreationStepMutableLiveData.value?.data?.leadCreationStep

        when (creationStep) {
            is BrandStep -> loadManufacturers()
            is ModelStep -> loadCarModels()
            is YearStep -> loadBuildDates()
            is DesignStep -> loadCarDesigns()
            is VariantStep -> loadVariants()
            is TypeStep -> loadCarTypes()
            is MileageStep -> loadMileage()
            else -> Unit
        }
    }

    /**
     * Records item for the current step and moves on. On the configured last step, the item is
     * only posted as the final result and leadCreationData stays as it was. At mileage, both
     * LiveData values are cleared and navigation opens a new lead creation screen. Otherwise the
     * next list is requested. Example: a model picked at ModelStep is stored as model, and build
     * dates load.
     */
    fun selectItem(item: CarItem, autoselect: Boolean = false) {
        // Every selection, including an automatic one, counts as a forward move and ends restored
        // mode, so later single-item lists can be picked automatically.
        carLeadConfig = carLeadConfig.copy(carLeadFlowDirection = ParcelableFlag.SetFlag,
                                           restoredStepData = false)
        val currentStep = leadCreationData.leadCreationStep
        val nextStep = currentStep.getNext()

        navigationTarget = ResultNavigation.Dismiss

        // Tracked before any state change, so the event names the step where the item was chosen.
        trackStepEvent(currentStep)

        if (currentStep == carLeadConfig.lastCreationStep) {
            // The result carries nextStep as its step; only LeadSubmissionStep keeps its own step.
            val lastStepData = copyWithItem(currentStep, item, nextStep)
            postLeadCreationData(lastStepData)
            return
        }
        if (currentStep is MileageStep) {
            // Observers of this screen see null on both LiveData values before the new screen
            // opens.
            clearStepState()
            applyItemToStep(currentStep, item)
            setLeadCreationStep(nextStep)
            navigator.dispatch(NavigationEvent2.OpenCarLeadCreation(leadCreationData))
        } else {
            applyItemToStep(currentStep, item)
            setLeadCreationStep(nextStep)
            // The item was applied and the step advanced first, so the request uses the new keys
            // and captures the new data reference.
            subscribeToStep(loadStepItems(currentStep), autoselect)
        }
        postStepFlow(nextStep)
        updateTitle(nextStep)
    }

    /**
     * Moves one step back and returns true. At the configured first step, it resets the stored
     * lead and returns false instead. A cached list and cached data for the previous step are
     * reused when present; otherwise goToStep drops later choices and loads the list again. The
     * title changes to the previous step on both paths.
     */
    fun goBackStep(): Boolean {
        carLeadConfig = carLeadConfig.copy(carLeadFlowDirection = ParcelableFlag.UnsetFlag)
        val currentStep = leadCreationData.leadCreationStep
        val previousStep = currentStep.getPrevious()
        navigationTarget = ResultNavigation.Confirm
        updateTitle(previousStep)
        if (carLeadConfig.firstCreationStep == currentStep) {
            // Already at the first step: reset the stored lead steps.
            resetSteps()
            return false
        }
        // Either cache may lack an entry, for example after initialize cleared both on resume.
        val cachedCreationStepUiModel = creationStepModelCache[previousStep]
        val cachedCreationFlowUiModel = leadCreationDataCache[previousStep]
        // The restored list animates as a backward move.
        cachedCreationStepUiModel
                ?.copy(
                    isMovingForward = false,
                    shouldAnimateCarList = true
                )
                ?.let(creationStepModelLiveData::setValue)
        if (cachedCreationFlowUiModel != null) {
            // The flow shown drops every choice after previousStep, while leadCreationData below
            // keeps the cached selections and only changes its step.
            leadCreationStepMutableLiveData.value =
                    CreationFlowUiModel(cachedCreationFlowUiModel.clearDataAfter(previousStep),
                                        previousStep, previousStep.isPastBrandStep())
            leadCreationData = cachedCreationFlowUiModel.copy(leadCreationStep = previousStep)
        } else {
            // With no cached data, goToStep rebuilds the state and requests the list.
            goToStep(previousStep)
        }
        return true
    }

    /**
     * Uses the fixed key ITEM_ANY and the step's translated label. Example: a list of three brands
     * becomes four entries, with Any at index 0.
     */
    private fun ArrayList<CarItem>.addAnyOption() {
        val name = leadCreationData.leadCreationStep.anyOptionLabel
        val anyOption = CarItem(
            key = "ITEM_ANY",
            value = name,
            carTypeItemCategory = CarTypeItemCategory.AlternateCategory
        )
        add(0, anyOption)
    }

    /**
     * The key is a fixed literal for each of the two allowed steps; any other step throws before
     * the entry is added.
     */
    private fun ArrayList<CarItem>.addOtherOption() {
        val value = when {
            leadCreationData.leadCreationStep.isBrandStep -> "XXX"
            leadCreationData.leadCreationStep == ModelStep -> "OTHER"
            else -> throw IllegalAccessException("Only Manufacturer and Model can have OTHER type in list")
        }
        val otherOption = CarItem(
            key = value,
            value = leadCreationData.leadCreationStep.otherOptionLabel,
            carTypeItemCategory = CarTypeItemCategory.ExtendedCategory
        )
        add(size, otherOption)
    }

    // Holds the items back until at least debounceMillis have passed.
    private fun Flowable<ArrayList<CarItem>>.withCarTypeFilter(): Flowable<ArrayList<CarItem>> =
            Flowable.zip(
                    Flowable.just(true).delay(debounceMillis, TimeUnit.MILLISECONDS), this,
                    BiFunction<Boolean, ArrayList<CarItem>, ArrayList<CarItem>> { _, carTypeCollection -> carTypeCollection }
            )

    /**
     * Translation key for each allowed step; any other step throws.
     */
    private val WizardStep.anyOptionLabel: String
        get() = when (this) {
            is BrandStep -> translationManager.translate("consumerapp_MakeFilterScreen_Any")
            is ModelStep -> translationManager.translate("consumerapp_ModelFilterScreen_Any")
            else -> throw IllegalAccessException("Only Manufacturer and Model can have ANY for now (only in Classifieds)")
        }

    /**
     * Same two-step rule as anyOptionLabel, for the label of the Other entry.
     */
    private val WizardStep.otherOptionLabel: String
        get() = when (this) {
            is BrandStep -> translationManager.translate("consumerapp_MakeFilterScreen_Other")
            is ModelStep -> translationManager.translate("consumerapp_ModelFilterScreen_Other")
            else -> throw IllegalAccessException("Only Manufacturer and Model can have ANY for now (only in Classifieds)")
        }

    private val WizardStep.isBrandStep: Boolean
        get() {
            return this is BrandStep
        }

    /**
     * The elvis fallback makes a null lead, manufacturer or value count as blank; a value of two
     * spaces counts as blank too.
     */
    private fun isManufacturerBlank(leadCreationData: CarLeadCreationData?) =
            leadCreationData?.manufacturer?.value?.isBlank() ?: true

    /**
     * For brand and model, a matching screenName wins over the last-step check. Example: BrandStep
     * with screenName FiltersMakeScreen posts FiltersMakeScreen even on the last step; on the last
     * step without that name it posts EmptyEvent. Later steps ignore isLastStep, and
     * LeadSubmissionStep posts YourDataEvent.
     */
    private fun postFilterScreenType(leadCreationStep: WizardStep) {
        val isLastStep = leadCreationStep == carLeadConfig.lastCreationStep
        filterScreenTypeLiveData.value = when (leadCreationStep) {
            is BrandStep -> when {
                screenName == "FiltersMakeScreen" -> FiltersMakeScreen
                isLastStep -> EmptyEvent
                else -> SelectBrandEvent
            }
            is ModelStep -> when {
                screenName == "FiltersModelScreen" -> FiltersModelScreen
                isLastStep -> EmptyEvent
                else -> SelectModelEvent
            }
            is YearStep -> SelectModelYearEvent
            is DesignStep -> SelectDesignEvent
            is VariantStep -> SelectVariantEvent
            is TypeStep -> SelectTypeEvent
            is MileageStep -> SelectMileageEvent
            else -> YourDataEvent
        }
    }


    /**
     * Sent straight to the tracker on each selection, unlike the screen events that go through
     * filterScreenTypeLiveData. LeadSubmissionStep maps to UnnamedEvent.
     */
    private fun trackStepEvent(currentStep: WizardStep) {
        eventTracker.track(when (currentStep) {
            is BrandStep -> SelectBrandExtendedEvent
            is ModelStep -> SelectModelExtendedEvent
            is YearStep -> SelectModelYearExtendedEvent
            is DesignStep -> SelectDesignExtendedEvent
            is VariantStep -> SelectVariantExtendedEvent
            is TypeStep -> SelectTypeExtendedEvent
            is MileageStep -> SelectMileageExtendedEvent
            else -> UnnamedEvent
        })
    }

    /**
     * Overwrites any earlier list for the step, so goBackStep restores the most recent one.
     */
    private fun cacheCreationStepModel(
        leadCreationStep: WizardStep,
        creationStepUiModel: CreationStepUiModel
    ) {
        creationStepModelCache[leadCreationStep] = creationStepUiModel
    }


    /**
     * Pairs the current leadCreationData with the given step. showProgress is not passed here, so
     * it takes the constructor default.
     */
    private fun postStepFlow(testDrivesStep: WizardStep) {
        leadCreationStepMutableLiveData.value = CreationFlowUiModel(
            data = leadCreationData,
            step = testDrivesStep,
            showSummary = testDrivesStep.isPastBrandStep()
        )
    }

    /**
     * Drops the choices after backStep and saves a copy whose step is the one before backStep. It
     * then caches the cleared data under its own step, posts the flow and requests backStep's own
     * list.
     */
    private fun goToStep(backStep: WizardStep) {
        leadCreationData = leadCreationData.clearDataAfter(backStep)
        val backSelectStep = leadCreationData.copy(leadCreationStep = backStep.getPrevious())
        saveLeadIfPersisting(backSelectStep)
        leadCreationDataCache[leadCreationData.leadCreationStep] = leadCreationData
        val uiModel = CreationFlowUiModel(
            data = leadCreationData,
            step = backStep,
            showSummary = backStep.isPastBrandStep()
        )
        leadCreationStepMutableLiveData.value = uiModel
        subscribeToStep(loadItemsForStep(backStep))
    }

    /**
     * Each loader reads its keys from leadCreationData at call time, so reloadCurrentStep requests
     * the list with the current choices.
     */
    private fun loadManufacturers() = subscribeToStep(getManufacturersUseCase.getManufacturers())

    private fun loadCarTypes() = subscribeToStep(getCarTypesUseCase.getCarTypes(
            leadCreationData.manufacturer.key,
            leadCreationData.model.key,
            leadCreationData.buildDate.key,
            leadCreationData.bodyType.key,
            leadCreationData.variant.key
    ))

    private fun loadVariants() = subscribeToStep(getVariantUseCase.getVariants(
            leadCreationData.manufacturer.key,
            leadCreationData.model.key,
            leadCreationData.buildDate.key,
            leadCreationData.bodyType.key
            ))

    private fun loadCarModels() = subscribeToStep(getCarModelsUseCase.getCarModels(
            leadCreationData.manufacturer.key
            ))

    private fun loadMileage() = subscribeToStep(getMileageUseCase.getMileageOptions())

    /**
     * The model key comes before the manufacturer key, as in the other two build-date requests.
     */
    private fun loadBuildDates() = subscribeToStep(getBuildDatesUseCase.getBuildDates(
            leadCreationData.model.key,
            leadCreationData.manufacturer.key
    ))

    private fun loadCarDesigns() = subscribeToStep(getCarDesignUseCase.getCarDesigns(
            leadCreationData.manufacturer.key,
            leadCreationData.model.key,
            leadCreationData.buildDate.key
    ))

    /**
     * Runs whatever persistSteps is set to; errors are ignored.
     */
    private fun resetSteps() {
        manageLeadCreationStepsUseCase.resetLead()
                .compose(rxTransformer.singleOnIo())
                .subscribeBy(
                        onError = {}
                )
    }

    /**
     * Observers receive null from both LiveData values and must handle it.
     */
    private fun clearStepState() {
        creationStepModelLiveData.value = null
        leadCreationStepMutableLiveData.value = null
    }

    // Loads the items of the step that follows the given one.
    private fun loadStepItems(leadCreationStep: WizardStep) = when (leadCreationStep) {
        is BrandStep -> getCarModelsUseCase.getCarModels(leadCreationData.manufacturer.key)
        is ModelStep -> {
            getBuildDatesUseCase.getBuildDates(
                    leadCreationData.model.key,
                    leadCreationData.manufacturer.key
            )
        }
        is YearStep -> {
            getCarDesignUseCase.getCarDesigns(
                    leadCreationData.manufacturer.key,
                    leadCreationData.model.key,
                    leadCreationData.buildDate.key
            )
        }
        is DesignStep -> {
            getVariantUseCase.getVariants(
                    leadCreationData.manufacturer.key,
                    leadCreationData.model.key,
                    leadCreationData.buildDate.key,
                    leadCreationData.bodyType.key
            )
        }
        is VariantStep -> {
            getCarTypesUseCase.getCarTypes(
                    leadCreationData.manufacturer.key,
                    leadCreationData.model.key,
                    leadCreationData.buildDate.key,
                    leadCreationData.bodyType.key,
                    leadCreationData.variant.key
            )
        }
        is TypeStep -> {
            // Mileage options follow TypeStep. MileageStep and LeadSubmissionStep fall through to
            // the throwing else.
            getMileageUseCase.getMileageOptions()
        }
        else -> throw IllegalStateException("Invalid lead creation step")
    }

    /**
     * Loads the list of the given step itself, one step earlier than loadStepItems. Only
     * LeadSubmissionStep reaches the throwing else.
     */
    private fun loadItemsForStep(leadCreationStep: WizardStep) = when (leadCreationStep) {
        is BrandStep -> getManufacturersUseCase.getManufacturers()
        is ModelStep -> getCarModelsUseCase.getCarModels(leadCreationData.manufacturer.key)
        is YearStep -> {
            getBuildDatesUseCase.getBuildDates(
                    leadCreationData.model.key,
                    leadCreationData.manufacturer.key
            )
        }
        is DesignStep -> {
            getCarDesignUseCase.getCarDesigns(
                    leadCreationData.manufacturer.key,
                    leadCreationData.model.key,
                    leadCreationData.buildDate.key
            )
        }
        is VariantStep -> {
            getVariantUseCase.getVariants(
                    leadCreationData.manufacturer.key,
                    leadCreationData.model.key,
                    leadCreationData.buildDate.key,
                    leadCreationData.bodyType.key
            )
        }
        is TypeStep -> {
            getCarTypesUseCase.getCarTypes(
                    leadCreationData.manufacturer.key,
                    leadCreationData.model.key,
                    leadCreationData.buildDate.key,
                    leadCreationData.bodyType.key,
                    leadCreationData.variant.key
            )
        }
        is MileageStep -> {
            getMileageUseCase.getMileageOptions()
        }
        else -> throw IllegalStateException("Invalid lead creation step")
    }

    /**
     * Builds the final result without changing leadCreationData. LeadSubmissionStep keeps its own
     * step and stores the item as carType.
     */
    private fun copyWithItem(step: WizardStep, carItem: CarItem, nextStep: WizardStep) = when (step) {
        is BrandStep -> leadCreationData.copy(manufacturer = carItem, leadCreationStep = nextStep)
        is DesignStep -> leadCreationData.copy(bodyType = carItem, leadCreationStep = nextStep)
        is YearStep -> leadCreationData.copy(buildDate = carItem, leadCreationStep = nextStep)
        is ModelStep -> leadCreationData.copy(model = carItem, leadCreationStep = nextStep)
        is VariantStep -> leadCreationData.copy(variant = carItem, leadCreationStep = nextStep)
        is TypeStep -> leadCreationData.copy(carType = carItem, leadCreationStep = nextStep)
        is LeadSubmissionStep -> {
            leadCreationData.copy(carType = carItem, leadCreationStep = step)
        }
        else -> throw IllegalStateException("Invalid lead creation step")
    }

    /**
     * This when has no else, so WizardStep must be a sealed type whose subtypes are exactly these
     * eight; a new subtype will not compile until it is added here. The steps run in order: save,
     * cache, then replace.
     */
    private fun applyItemToStep(step: WizardStep, carItem: CarItem) {
        val newLeadCreationData = when (step) {
            is BrandStep -> leadCreationData.copy(manufacturer = carItem)
            is DesignStep -> leadCreationData.copy(bodyType = carItem)
            is YearStep -> leadCreationData.copy(buildDate = carItem)
            is ModelStep -> leadCreationData.copy(model = carItem)
            is VariantStep -> leadCreationData.copy(variant = carItem)
            is TypeStep, is LeadSubmissionStep -> leadCreationData.copy(carType = carItem)
            is MileageStep -> leadCreationData.copy(mileage = carItem)
        }
        saveLeadIfPersisting(newLeadCreationData)
        // The key is still the step where the item was chosen, because callers advance the step
        // only afterwards.
        leadCreationDataCache[newLeadCreationData.leadCreationStep] = newLeadCreationData
        leadCreationData = newLeadCreationData
    }

    private fun postLeadCreationData(lastSelectedData: CarLeadCreationData?) {
        // A null argument posts empty default data.
        leadCreationDataMutableLiveData.value = lastSelectedData ?: CarLeadCreationData()
    }

    /**
     * Save errors are ignored, and the subscription joins disposables.
     */
    private fun saveLeadIfPersisting(leadCreationData: CarLeadCreationData) {
        if (carLeadConfig.persistSteps) {
            disposables.add(
                    manageLeadCreationStepsUseCase.saveLead(leadCreationData)
                            .compose(rxTransformer.singleOnIo())
                            .subscribeBy(onError = {})
            )
        }
    }

    /**
     * Replacing the reference makes any list still loading for the old reference out of date in
     * subscribeToStep.
     */
    private fun setLeadCreationStep(testDriveScheduleStep: WizardStep) {
        leadCreationData = leadCreationData.copy(leadCreationStep = testDriveScheduleStep)
    }

    /**
     * The step's title is a translation key, not display text.
     */
    private fun updateTitle(creationStep: WizardStep) {
        setTitle(translationManager.translate(creationStep.title))
    }

}
