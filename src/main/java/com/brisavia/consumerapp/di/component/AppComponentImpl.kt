/*
 * Implements AppComponent from explicit constructor calls and module provide calls. The Builder
 * takes the ConsumerApp. inject(consumerApp) then hands the application its activity injector and
 * shared services, which on first use builds the primary network stack, translations and
 * analytics. Lazy properties are created on first read, in the order of those reads. Plain
 * functions and Provider lambdas that construct objects give a fresh instance on each call.
 * Activities and fragments are injected through class-keyed dispatching injectors, which set
 * common base members first and then any per-class extras. Classifieds search screens get a
 * separate scope whose view models share one CarListPresenter.
 */
package com.brisavia.consumerapp.di.component

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.net.ConnectivityManager
import android.support.v4.app.Fragment
import com.brisavia.consumerapp.ConsumerApp
import com.brisavia.consumerapp.ConsumerAppInjector
import com.brisavia.consumerapp.addetails.AdDetailsInteractor
import com.brisavia.consumerapp.addetails.AdRequestSubmitter
import com.brisavia.consumerapp.branchsearch.BranchSearchInteractor
import com.brisavia.consumerapp.cardetails.CarDetailsInteractor
import com.brisavia.consumerapp.carequipment.CarEquipmentCache
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter
import com.brisavia.consumerapp.classifieds.search.ClassifiedsSearchUseCase
import com.brisavia.consumerapp.cms.CmsContentLoader
import com.brisavia.consumerapp.countries.CarSearchInteractor
import com.brisavia.consumerapp.countries.ConfigurationInteractor
import com.brisavia.consumerapp.countries.CountriesProvider
import com.brisavia.consumerapp.countries.TranslationInteractor
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.api.MarketingRemoteDataSource
import com.brisavia.consumerapp.data.api.MarketingRepository
import com.brisavia.consumerapp.data.appointment.AppointmentRemoteDataSource
import com.brisavia.consumerapp.data.appointment.AppointmentRepository
import com.brisavia.consumerapp.data.base.local.DatabaseFieldSetter
import com.brisavia.consumerapp.data.base.local.LocalDataSource
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.base.model.ModelFieldSetters
import com.brisavia.consumerapp.data.branch.BranchRemoteDataSource
import com.brisavia.consumerapp.data.branch.BranchRepository
import com.brisavia.consumerapp.data.carsearch2.CarSearchRemoteDataSource
import com.brisavia.consumerapp.data.carsearch2.CarSearchRepository
import com.brisavia.consumerapp.data.classifieds.ad.ClassifiedsAdRepository
import com.brisavia.consumerapp.data.classifieds.ad.DocumentInjector
import com.brisavia.consumerapp.data.cms.remote.CmsRepository
import com.brisavia.consumerapp.data.cms.remote.ConfigRemoteSource
import com.brisavia.consumerapp.data.cms.remote.ConfigRepository
import com.brisavia.consumerapp.data.contactme.ContactMeRemoteDataSource
import com.brisavia.consumerapp.data.contactme.ContactMeRepository
import com.brisavia.consumerapp.data.dagger.cache.CacheServiceInjector
import com.brisavia.consumerapp.data.dagger.cache.GoogleLocationRemoteDataSource
import com.brisavia.consumerapp.data.dagger.cache.GoogleLocationRepository
import com.brisavia.consumerapp.data.dagger.mapper.TrackingRemoteDataSource
import com.brisavia.consumerapp.data.dagger.mapper.TrackingRepository
import com.brisavia.consumerapp.data.dagger.network.EnquiryRepository
import com.brisavia.consumerapp.data.dagger.network.NetworkServiceInjector
import com.brisavia.consumerapp.data.dagger.network.RecentSearchesLocalDataSource
import com.brisavia.consumerapp.data.dagger.network.RecentSearchesRepository as RequestFormRepository
import com.brisavia.consumerapp.data.dagger.remote.LoginLocalDataSource
import com.brisavia.consumerapp.data.dagger.remote.LoginRemoteDataSource
import com.brisavia.consumerapp.data.dagger.remote.LoginRepository
import com.brisavia.consumerapp.data.dagger.session.DocumentRepository
import com.brisavia.consumerapp.data.equipment.remote.EquipmentSearchSource
import com.brisavia.consumerapp.data.equipment.remote.ResponseDocumentInjector
import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchesDataSource
import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchesRepository
import com.brisavia.consumerapp.data.repository.TranslationLocalDataSource
import com.brisavia.consumerapp.data.repository.TranslationMapper
import com.brisavia.consumerapp.data.repository.TranslationRemoteDataSource
import com.brisavia.consumerapp.data.repository.TranslationRepository
import com.brisavia.consumerapp.data.search2.SearchTemplateRepository
import com.brisavia.consumerapp.data.search2.SyncServiceInjector
import com.brisavia.consumerapp.di.fragment.SearchFragmentInjector
import com.brisavia.consumerapp.di.images.MarketingPropertyUseCase
import com.brisavia.consumerapp.di.location.LocationValidator
import com.brisavia.consumerapp.di.location.PlaceSearchLiveData
import com.brisavia.consumerapp.di.module.FeatureSetFactory
import com.brisavia.consumerapp.di.modules.AppModule
import com.brisavia.consumerapp.di.modules.LocaleModule
import com.brisavia.consumerapp.di.modules.MainActivityModule
import com.brisavia.consumerapp.di.modules.MenuModule
import com.brisavia.consumerapp.di.modules.NetworkModule
import com.brisavia.consumerapp.di.modules.SearchModule
import com.brisavia.consumerapp.di.modules.SearchModule2
import com.brisavia.consumerapp.di.modules.SplashModule
import com.brisavia.consumerapp.di.network.EmailValidationUseCase
import com.brisavia.consumerapp.di.network.InputValidationUseCase
import com.brisavia.consumerapp.di.network.PhoneNumberValidator
import com.brisavia.consumerapp.di.network.PostCodeValidationUseCase
import com.brisavia.consumerapp.di.profile.LoginUseCase
import com.brisavia.consumerapp.di.profile.SessionUseCase
import com.brisavia.consumerapp.di.repository.AppointmentService
import com.brisavia.consumerapp.di.repository.AvailabilityService
import com.brisavia.consumerapp.di.session.TimeSlotCalculator
import com.brisavia.consumerapp.domain.classifieds.search.GearType
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType
import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.brisavia.consumerapp.domain.factory.ValidationFieldValidator
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader
import com.brisavia.consumerapp.factory.details.RecentSearchesSaver
import com.brisavia.consumerapp.factory.session.AvailableTimesInteractor
import com.brisavia.consumerapp.factory.session.CallMeBackInteractor
import com.brisavia.consumerapp.factory.text.DocumentCountUseCase
import com.brisavia.consumerapp.factory.text.DocumentListUseCase
import com.brisavia.consumerapp.feature.requestform.EnquiryUseCase
import com.brisavia.consumerapp.feature.requestform.RequestFormLoader
import com.brisavia.consumerapp.feature.requestform.RequestFormPresenter
import com.brisavia.consumerapp.feature.requestform.SaveRequestFormUseCase
import com.brisavia.consumerapp.preferences.PreferenceFlags
import com.brisavia.consumerapp.providers.repositories.AnalyticsTracker
import com.brisavia.consumerapp.providers.stores.BuildDatesUseCase
import com.brisavia.consumerapp.providers.stores.CarDesignsUseCase
import com.brisavia.consumerapp.providers.stores.CarLeadSubmissionUseCase
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase
import com.brisavia.consumerapp.providers.stores.CarManufacturersUseCase
import com.brisavia.consumerapp.providers.stores.CarModelsUseCase
import com.brisavia.consumerapp.providers.stores.CarTypesUseCase
import com.brisavia.consumerapp.providers.stores.MileageOptionsUseCase
import com.brisavia.consumerapp.providers.stores.VariantsUseCase
import com.brisavia.consumerapp.ui.appointment.AppointmentFragment
import com.brisavia.consumerapp.ui.appointment.AppointmentViewModel
import com.brisavia.consumerapp.ui.appointment.AppointmentViewModelFactory
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.base.BaseDialogMembersInjector
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.base.BaseFragmentMembersInjector
import com.brisavia.consumerapp.ui.base.ViewModelFactory
import com.brisavia.consumerapp.ui.booking.SelectBookingDateFragment
import com.brisavia.consumerapp.ui.booking.SelectBookingDateViewModel
import com.brisavia.consumerapp.ui.booking.SelectBookingDateViewModelFactory
import com.brisavia.consumerapp.ui.branchpicker.BranchPickerFragment
import com.brisavia.consumerapp.ui.branchpicker.BranchPickerMembersInjector
import com.brisavia.consumerapp.ui.branchpicker.BranchSelectorViewModel
import com.brisavia.consumerapp.ui.branchpicker.BranchSelectorViewModelFactory
import com.brisavia.consumerapp.ui.callMeBack.CallMeBackActivity
import com.brisavia.consumerapp.ui.callMeBack.CallMeBackActivityMembersInjector
import com.brisavia.consumerapp.ui.callMeBack.CallMeBackViewModel
import com.brisavia.consumerapp.ui.callMeBack.CallMeBackViewModel_Factory
import com.brisavia.consumerapp.ui.carlead.CarLeadActivity
import com.brisavia.consumerapp.ui.carlead.CarLeadActivityMembersInjector
import com.brisavia.consumerapp.ui.carlead.CarLeadCreationFragment
import com.brisavia.consumerapp.ui.carlead.CarLeadFragmentMembersInjector
import com.brisavia.consumerapp.ui.carlead.CarLeadReviewFragment
import com.brisavia.consumerapp.ui.carlead.CarLeadSubmissionFragment
import com.brisavia.consumerapp.ui.carlead.model.CarLeadCreationViewModel
import com.brisavia.consumerapp.ui.carlead.model.CarLeadCreationViewModel_Factory
import com.brisavia.consumerapp.ui.carlead.model.CarLeadOnlineReviewViewModel
import com.brisavia.consumerapp.ui.carlead.model.CarLeadOnlineReviewViewModel_Factory
import com.brisavia.consumerapp.ui.carlead.model.LeadSubmissionViewModel
import com.brisavia.consumerapp.ui.carlead.model.LeadSubmissionViewModel_Factory
import com.brisavia.consumerapp.ui.cars.CarListFragment
import com.brisavia.consumerapp.ui.cars.CarListViewModel
import com.brisavia.consumerapp.ui.cars.CarListViewModelFactory
import com.brisavia.consumerapp.ui.cars.inAuctionCar.InAuctionCarFragment
import com.brisavia.consumerapp.ui.cars.inAuctionCar.InAuctionCarViewModel
import com.brisavia.consumerapp.ui.cars.inAuctionCar.InAuctionCarViewModelFactory
import com.brisavia.consumerapp.ui.cars.noOffer.NoOfferCarFragment
import com.brisavia.consumerapp.ui.cars.noOffer.NoOfferCarViewModel
import com.brisavia.consumerapp.ui.cars.noOffer.NoOfferCarViewModelFactory
import com.brisavia.consumerapp.ui.cars.soldCar.SoldCarFragment
import com.brisavia.consumerapp.ui.cars.soldCar.SoldCarViewModel
import com.brisavia.consumerapp.ui.cars.soldCar.SoldCarViewModelFactory
import com.brisavia.consumerapp.ui.classifieds.cardetail.CarDetailFragment
import com.brisavia.consumerapp.ui.classifieds.cardetail.ClassifiedsCarDetailViewModel
import com.brisavia.consumerapp.ui.classifieds.cardetail.ClassifiedsCarDetailViewModelFactory
import com.brisavia.consumerapp.ui.classifieds.cardetail.MerchantInformation
import com.brisavia.consumerapp.ui.classifieds.carsearch.CarSearchFieldInjector
import com.brisavia.consumerapp.ui.classifieds.carsearch.CarSearchFragment
import com.brisavia.consumerapp.ui.classifieds.carsearch.CarSearchViewModel
import com.brisavia.consumerapp.ui.classifieds.carsearch.CarSearchViewModelFactory
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.CarSearchFilterFragment
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.CarSearchFilterMembersInjector
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.CarSearchFilterViewModel
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.CarSearchFilterViewModelFactory
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.SearchFilterLabelFormatter
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker.RangePickerActivity
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker.RangePickerViewModel
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker.RangePickerViewModelFactory
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission.MultiplePickerActivity
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission.MultiplePickerViewModel
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission.MultiplePickerViewModelFactory
import com.brisavia.consumerapp.ui.classifieds.onboarding.ClassifiedsOnboardingActivity
import com.brisavia.consumerapp.ui.classifieds.onboarding.ClassifiedsOnboardingActivityMembersInjector
import com.brisavia.consumerapp.ui.classifieds.onboarding.ClassifiedsOnboardingViewModel
import com.brisavia.consumerapp.ui.classifieds.onboarding.ClassifiedsOnboardingViewModelFactory
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.ClassifiedsOnboardingHowItWorksFragment
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.ClassifiedsOnboardingHowItWorksViewModel
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.ClassifiedsOnboardingHowItWorksViewModelFactory
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.page.ClassifiedsOnboardingHowItWorksPageFragment
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.page.ClassifiedsOnboardingHowItWorksPageViewModel
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.page.ClassifiedsOnboardingHowItWorksPageViewModelFactory
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.reviews.ClassifiedsOnboardingCustomerReviewsFragment
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.reviews.ClassifiedsOnboardingCustomerReviewsViewModel
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.reviews.ClassifiedsOnboardingCustomerReviewsViewModelFactory
import com.brisavia.consumerapp.ui.classifieds.recentSearches.RecentSearchesFragment
import com.brisavia.consumerapp.ui.classifieds.recentSearches.RecentSearchesMembersInjector
import com.brisavia.consumerapp.ui.classifieds.recentSearches.RecentSearchesViewModel
import com.brisavia.consumerapp.ui.classifieds.recentSearches.RecentSearchesViewModelFactory
import com.brisavia.consumerapp.ui.contactform.ContactFormActivity
import com.brisavia.consumerapp.ui.contactform.ContactFormViewModel
import com.brisavia.consumerapp.ui.contactform.ContactFormViewModelFactory
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerActivity
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerActivityMembersInjector
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerViewModel
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerViewModelFactory
import com.brisavia.consumerapp.ui.dateTimePicker.date.DatePickerActivityMembersInjector
import com.brisavia.consumerapp.ui.dateTimePicker.date.DatePickerFragment
import com.brisavia.consumerapp.ui.dateTimePicker.date.DatePickerViewModel
import com.brisavia.consumerapp.ui.dateTimePicker.date.DatePickerViewModelFactory
import com.brisavia.consumerapp.ui.dateTimePicker.time.TimePickerFragment
import com.brisavia.consumerapp.ui.dateTimePicker.time.TimePickerViewModel
import com.brisavia.consumerapp.ui.dateTimePicker.time.TimePickerViewModelFactory
import com.brisavia.consumerapp.ui.documents.DocumentsActivity
import com.brisavia.consumerapp.ui.documents.DocumentsViewModel
import com.brisavia.consumerapp.ui.documents.DocumentsViewModelFactory
import com.brisavia.consumerapp.ui.handover.HandoverFragment
import com.brisavia.consumerapp.ui.handover.HandoverViewModel
import com.brisavia.consumerapp.ui.handover.HandoverViewModelFactory
import com.brisavia.consumerapp.ui.home.HomeFragment
import com.brisavia.consumerapp.ui.home.HomeFragmentMembersInjector
import com.brisavia.consumerapp.ui.home.HomeScreenViewModel
import com.brisavia.consumerapp.ui.home.HomeScreenViewModelFactory
import com.brisavia.consumerapp.ui.home.MainActivity
import com.brisavia.consumerapp.ui.home.MainActivityMembersInjector
import com.brisavia.consumerapp.ui.home.MainActivityViewModel
import com.brisavia.consumerapp.ui.home.MainActivityViewModelFactory
import com.brisavia.consumerapp.ui.home.MainMenuItemsBuilder
import com.brisavia.consumerapp.ui.home.MenuViewModel
import com.brisavia.consumerapp.ui.home.MenuViewModelFactory
import com.brisavia.consumerapp.ui.home.killswitch.KillSwitchFragment
import com.brisavia.consumerapp.ui.home.killswitch.KillSwitchViewModel
import com.brisavia.consumerapp.ui.home.killswitch.KillSwitchViewModelFactory
import com.brisavia.consumerapp.ui.home.presenter.ClassifiedsHomePresenter
import com.brisavia.consumerapp.ui.home.presenter.HomeScreenPresenter
import com.brisavia.consumerapp.ui.home.presenter2.BasicHomeManager
import com.brisavia.consumerapp.ui.home.presenter2.OnBoardingHomeManager
import com.brisavia.consumerapp.ui.impressum.ImprintFragment
import com.brisavia.consumerapp.ui.impressum.ImprintViewModel
import com.brisavia.consumerapp.ui.impressum.ImprintViewModelFactory
import com.brisavia.consumerapp.ui.login.LoginActivity
import com.brisavia.consumerapp.ui.login.LoginNavigatorInjector
import com.brisavia.consumerapp.ui.login.LoginViewModel
import com.brisavia.consumerapp.ui.login.LoginViewModelFactory
import com.brisavia.consumerapp.ui.magazines.CmsDetailsViewModel
import com.brisavia.consumerapp.ui.magazines.CmsDetailsViewModelFactory
import com.brisavia.consumerapp.ui.magazines.MagazineDetailFragment
import com.brisavia.consumerapp.ui.magazines.MagazineHelperInjector
import com.brisavia.consumerapp.ui.magazines.MagazineListFragment
import com.brisavia.consumerapp.ui.magazines.MagazineListViewModel
import com.brisavia.consumerapp.ui.magazines.MagazineListViewModelFactory
import com.brisavia.consumerapp.ui.review.ReviewsFragment
import com.brisavia.consumerapp.ui.review.ReviewsViewModel
import com.brisavia.consumerapp.ui.review.ReviewsViewModelFactory
import com.brisavia.consumerapp.ui.sellOptions.SellOptionsFragment
import com.brisavia.consumerapp.ui.sellOptions.SellOptionsViewModel
import com.brisavia.consumerapp.ui.sellOptions.SellOptionsViewModelFactory
import com.brisavia.consumerapp.ui.splash.SplashActivity
import com.brisavia.consumerapp.ui.splash.SplashViewModel
import com.brisavia.consumerapp.ui.splash.SplashViewModelFactory
import com.brisavia.consumerapp.ui.termsconditions.TermsAndConditionsFragment
import com.brisavia.consumerapp.ui.termsconditions.TermsAndConditionsViewModel
import com.brisavia.consumerapp.ui.termsconditions.TermsAndConditionsViewModelFactory
import com.brisavia.consumerapp.ui.testdrive.TestDriveActivity
import com.brisavia.consumerapp.ui.testdrive.TestDriveActivityInjector
import com.brisavia.consumerapp.ui.testdrive.TestDriveViewModel
import com.brisavia.consumerapp.ui.testdrive.TestDriveViewModelFactory
import com.brisavia.consumerapp.ui.views.snackbar.SnackbarManager
import com.brisavia.consumerapp.util.AssetReader
import com.brisavia.consumerapp.util.FontProvider
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.config.ConfigurationProvider
import com.brisavia.consumerapp.util.format.DistanceFormatter
import com.brisavia.consumerapp.util.image.ImageLoader
import com.brisavia.consumerapp.util.location.LocationLiveData
import com.brisavia.consumerapp.util.markdown.MarkdownRenderer
import com.brisavia.consumerapp.util.marketing.MarketingPropertySender
import com.brisavia.consumerapp.util.navigation.NavigationEventDispatcher
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.permission.LocationPermissions
import com.brisavia.consumerapp.util.preferences.PreferencesStore
import com.brisavia.consumerapp.util.title.TitleBinder
import com.brisavia.consumerapp.util.translation.TranslationManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import retrofit2.Retrofit
import javax.inject.Provider

/**
 * The app's object graph, wired by hand from the modules, the factories and the members injectors
 * (this build runs no annotation processor). Each `by lazy` value is a singleton of the graph.
 */
class AppComponentImpl private constructor(private val consumerApp: ConsumerApp) : AppComponent {

    /**
     * Modules are plain instances whose provide methods are called directly. Nothing caches their
     * results unless a lazy property wraps the call, so helpers such as provideHandler or
     * provideBooleanValue run again at every use.
     */
    private val appModule = AppModule()
    /**
     * Both OkHttp clients are configured from the same getConnectTime and getReadTime getters on
     * this module.
     */
    private val networkModule = NetworkModule()
    /**
     * localeModule.provideSpanishLocale is called again at each site that needs a locale: the
     * locale wrapper, the countries collator and the geocoder.
     */
    private val localeModule = LocaleModule()
    /**
     * The route map, full list and home list are rebuilt from menuItemsBuilder each time
     * MenuViewModel's factory reads its Providers.
     */
    private val menuModule = MenuModule()
    /**
     * Both search modules return a CarListPresenter. searchModule builds the merchant variant,
     * which takes MerchantInformation, and searchModule2 builds the plain search one; see the two
     * scope classes below.
     */
    private val searchModule = SearchModule()
    private val searchModule2 = SearchModule2()

    // region Application
    private val context: Context by lazy { appModule.provideApplicationContext(consumerApp) }
    /**
     * crashReporter comes from provideLocalStorage over the application context. It goes to
     * ConsumerApp in inject and to marketingPropertySender.
     */
    private val crashReporter by lazy { appModule.provideLocalStorage(context) }
    /**
     * The one a1Crashlytics instance of the graph. remote() sets it as every API source's callback
     * handler, and it also reaches rxTransformer, both interceptors, the formatters and many view
     * models.
     */
    private val a1Crashlytics by lazy { appModule.provideCrashlyticsWrapper() }
    /**
     * One RxTransformer for the whole graph, built over a1Crashlytics; every interactor and view
     * model that takes one shares it.
     */
    private val rxTransformer by lazy { RxTransformer(a1Crashlytics) }
    /**
     * A single configSubject is shared by ConsumerApp, through inject, and by the MainActivity,
     * HomeScreen and CarLeadCreation view models.
     */
    private val configSubject by lazy { appModule.provideConfigSubject() }
    /**
     * This Gson instance backs the Retrofit converter, both JSON helpers, CmsRepository,
     * TranslationMapper and the online review view model. The gear type, seller type and provider
     * type deserializers are registered on it.
     */
    private val gson by lazy {
        // ProviderType's deserializer is constructed here directly, while the other two come from
        // networkModule.
        appModule.provideGson(networkModule.provideGearTypeDeserializer(), networkModule.provideSellerTypeDeserializer(),
                ProviderType.ProviderTypeDeserializer())
    }
    /**
     * Backed by the app's SharedPreferences. local() sets this same store on every local data
     * source, and PreferenceFlags reads through it.
     */
    private val preferencesStore by lazy { PreferencesStore(appModule.provideSharedPreferences(context)) }
    /**
     * One database for every local data source, attached by local() before any repository wraps
     * the source.
     */
    private val appDatabase by lazy { appModule.provideAppDatabase(context) }
    /**
     * featureSet goes, together with both variants, to provideHomeManager and provideHomeHeader,
     * and also to MainMenuItemsBuilder and several view models.
     */
    private val featureSet by lazy { appModule.provideAppFeaturesConfig(FeatureSetFactory()) }
    /**
     * Reading this property also stores the provider in the static
     * ImageLoader.configurationProvider, so ImageLoader has it only after the first read.
     * inject(consumerApp) causes that read through configurationInteractor.
     */
    private val configurationProvider by lazy { ConfigurationProvider().also { ImageLoader.configurationProvider = it } }
    /**
     * Shared by TranslationLocalDataSource and CountriesProvider, and it reports through
     * a1Crashlytics.
     */
    private val assetReader by lazy { AssetReader(context, a1Crashlytics) }
    /**
     * imageLoaderUtils comes from provideResourceProvider. It goes to CarManufacturersUseCase and
     * to the reviews, magazine list and car search view models.
     */
    private val imageLoaderUtils by lazy { appModule.provideResourceProvider(context) }
    /**
     * periodicTicker comes from provideConfigProvider, and only HandoverViewModel receives it.
     */
    private val periodicTicker by lazy { appModule.provideConfigProvider() }
    /**
     * One LocationPermissions shared by CarLeadSubmissionFragment, BranchPickerFragment and
     * BranchSelectorViewModel.
     */
    private val locationPermissions by lazy { LocationPermissions(context) }
    /**
     * Only DatePickerFragment receives fontProvider.
     */
    private val fontProvider by lazy { FontProvider(context) }
    // endregion

    // region Network
    private val connectivity by lazy {
        // The ConnectivityManager system service is wrapped once. The result feeds the API key
        // interceptor, the maps network check interceptor, and the lead submission and branch
        // selector view models.
        networkModule.provideNetworkConnectivity(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    }
    /**
     * One logging interceptor serves both OkHttp clients, the API one and the maps one.
     */
    private val loggingInterceptor by lazy { networkModule.provideHttpLoggingInterceptor() }
    /**
     * The call adapter and the Gson converter factory below are shared by the API and maps
     * Retrofit builders.
     */
    private val callAdapterFactory by lazy { networkModule.provideRxJava2CallAdapterFactory() }
    /**
     * It converts bodies with the shared gson, so its custom deserializers apply to every API and
     * maps response.
     */
    private val gsonConverterFactory by lazy { appModule.provideGsonConverterFactory(gson) }
    /**
     * API client: the base builder with logging and the module timeouts, finished with the API key
     * interceptor built over connectivity and a1Crashlytics. The markdown image loader reuses this
     * same client.
     */
    private val apiClient by lazy {
        networkModule.buildOkHttpClient(
                networkModule.provideOkHttpClientBuilder(loggingInterceptor,
                        networkModule.getConnectTime(), networkModule.getReadTime()),
                networkModule.provideApiKeyInterceptor(connectivity, a1Crashlytics))
    }
    /**
     * primaryRetrofit and secondaryRetrofit both come from this one builder, so they share the
     * client, the RxJava2 call adapter and the converter. Only the module's two provide methods
     * tell them apart.
     */
    private val apiRetrofitBuilder by lazy {
        networkModule.provideRetrofitBuilder(apiClient, callAdapterFactory, gsonConverterFactory)
    }
    /**
     * remote() defaults to this instance; any source created without an explicit Retrofit talks to
     * it.
     */
    private val primaryRetrofit by lazy { networkModule.providePrimaryApiRetrofit(apiRetrofitBuilder) }
    /** The classifieds endpoints: search templates, ads, car equipment data and enquiries. */
    private val secondaryRetrofit by lazy { networkModule.provideSecondaryApiRetrofit(apiRetrofitBuilder) }
    /** Google geocoding, without the API key interceptor. */
    private val mapsRetrofit by lazy {
        // The maps chain builds its own client from a basic builder with the same logging
        // interceptor and timeouts, adds a network check interceptor over connectivity, and reuses
        // the shared call adapter and converter.
        networkModule.provideGoogleMapsRetrofit(networkModule.provideMapsRetrofitBuilder(
                networkModule.buildBasicOkHttpClient(
                        networkModule.provideBasicOkHttpClientBuilder(loggingInterceptor,
                                networkModule.getConnectTime(), networkModule.getReadTime()),
                        networkModule.provideNetworkCheckInterceptor(connectivity, a1Crashlytics)),
                callAdapterFactory, gsonConverterFactory))
    }
    /**
     * jsonParser goes to the loaders, the CMS and document code, CountriesProvider and
     * addressParser. jsonSerializer below goes to the savers and to lead submission.
     */
    private val jsonParser by lazy { networkModule.provideJsonParserUtil(gson) }
    private val jsonSerializer by lazy { networkModule.provideJsonParser(gson) }
    /**
     * addressParser wraps a Gson parser over jsonParser, plus a1Crashlytics. The car details, car
     * search, lead submission and location validation code all share it.
     */
    private val addressParser by lazy {
        networkModule.provideRemoteDataSource(networkModule.provideGsonParser(jsonParser), a1Crashlytics)
    }

    /**
     * Sets the Retrofit and the callback handler on a freshly constructed API source and returns
     * that same instance, so construction and setup fit in one expression. Kotlin evaluates the
     * default argument only when it is omitted, so a source bound to mapsRetrofit or
     * secondaryRetrofit does not force primaryRetrofit to be built. Example:
     * remote(BranchRemoteDataSource()) gets primaryRetrofit and a1Crashlytics before
     * BranchRepository receives it.
     */
    private fun <T : BaseApiRepository> remote(source: T, retrofit: Retrofit = primaryRetrofit): T = source.also {
        // Both setters run inside also, before the source is returned, so the repository
        // constructor receiving it already sees a configured source.
        ModelFieldSetters.setRetrofit(it, retrofit)
        ModelFieldSetters.setCallbackHandler(it, a1Crashlytics)
    }

    /**
     * Same pattern for local sources: each one gets the shared preferencesStore and appDatabase
     * before any repository wraps it.
     */
    private fun <T : LocalDataSource> local(source: T): T = source.also {
        DatabaseFieldSetter.setNetworkConfig(it, preferencesStore)
        DatabaseFieldSetter.setAppDatabase(it, appDatabase)
    }
    // endregion

    // region Repositories
    private val loginRepository by lazy { LoginRepository(remote(LoginRemoteDataSource()), local(LoginLocalDataSource())) }
    /**
     * carlead3's repository, shared by the lead use cases and view models here.
     * carDetailsInteractor uses a carlead2 repository, a different class with the same simple
     * name, hence the fully qualified names.
     */
    private val carLeadRepository by lazy {
        com.brisavia.consumerapp.data.carlead3.CarLeadRepository(
                remote(com.brisavia.consumerapp.data.carlead3.CarLeadRemoteDataSource()),
                local(com.brisavia.consumerapp.data.carlead3.CarLeadLocalDataSource()))
    }
    /**
     * Kept apart so that cmsRepository and documentRepository read through the same remote CMS
     * source.
     */
    private val cmsRemoteSource by lazy { remote(CmsRepository.CmsRemoteSource()) }
    /**
     * CmsRepository gets the shared gson, and the online review view model receives this same
     * repository.
     */
    private val cmsRepository by lazy { CmsRepository(cmsRemoteSource, gson) }
    /**
     * Backs both the recent search loader and saver. This class comes from recentsearches.local.
     */
    private val recentSearchesRepository by lazy { RecentSearchesRepository(local(RecentSearchesDataSource())) }
    /**
     * This is the network package's RecentSearchesRepository under the import alias
     * RequestFormRepository, a separate class and instance from the one above. It feeds
     * RequestFormLoader and SaveRequestFormUseCase.
     */
    private val requestFormRepository by lazy { RequestFormRepository(local(RecentSearchesLocalDataSource())) }
    /**
     * The document store combines the shared CMS remote source, a local source and jsonParser.
     * Both document use cases read through this one instance.
     */
    private val documentRepository by lazy {
        DocumentRepository(cmsRemoteSource, local(DocumentRepository.DocumentLocalDataSource()), jsonParser)
    }
    /**
     * Shared by AvailableTimesInteractor and CallMeBackInteractor, which are both rebuilt each
     * time their view model is created.
     */
    private val contactMeRepository by lazy { ContactMeRepository(remote(ContactMeRemoteDataSource())) }
    /**
     * AvailabilityService and AppointmentService both wrap this repository, and each is created
     * anew per view model.
     */
    private val appointmentRepository by lazy { AppointmentRepository(remote(AppointmentRemoteDataSource())) }
    private val branchRepository by lazy { BranchRepository(remote(BranchRemoteDataSource())) }
    /**
     * CarSearchInteractor over this repository is constructed anew for each CarListViewModel.
     */
    private val carSearchRepository by lazy { CarSearchRepository(remote(CarSearchRemoteDataSource())) }
    /**
     * Bound to mapsRetrofit twice: remote() sets it as the source's Retrofit, and
     * CacheServiceInjector then receives the same instance. primaryRetrofit is not involved.
     */
    private val googleLocationRepository by lazy {
        // mapsRetrofit is passed explicitly; without it this source would default to
        // primaryRetrofit.
        GoogleLocationRepository(remote(GoogleLocationRemoteDataSource(), mapsRetrofit).also {
            CacheServiceInjector.injectService(it, mapsRetrofit)
        })
    }
    /**
     * The four classifieds sources below each get secondaryRetrofit both through remote() and
     * through a second injector. A source set up only through remote() with no argument would
     * point at the primary API.
     */
    private val searchTemplateRepository by lazy {
        // SyncServiceInjector runs inside also, after remote(), so the source has both Retrofit
        // fields set before SearchTemplateRepository wraps it.
        SearchTemplateRepository(remote(SearchTemplateRepository.RemoteSearchTemplateSource(), secondaryRetrofit).also {
            SyncServiceInjector.injectService(it, secondaryRetrofit)
        })
    }
    /**
     * AdDetailsInteractor and AdRequestSubmitter are both built over this one repository, anew for
     * each car detail view model.
     */
    private val classifiedsAdRepository by lazy {
        ClassifiedsAdRepository(remote(ClassifiedsAdRepository.ClassifiedsAdRemoteDataSource(), secondaryRetrofit).also {
            DocumentInjector.injectDocument(it, secondaryRetrofit)
        })
    }
    /**
     * There is one CarEquipmentCache, built over this source and translationManager, and every
     * search presenter shares it.
     */
    private val equipmentSearchSource by lazy {
        EquipmentSearchSource(remote(EquipmentSearchSource.EquipmentSearchRemoteSource(), secondaryRetrofit).also {
            ResponseDocumentInjector.injectDocument(it, secondaryRetrofit)
        })
    }
    /**
     * enquiryUseCase wraps this repository once, and the contact form and test drive view models
     * share that use case.
     */
    private val enquiryRepository by lazy {
        EnquiryRepository(remote(EnquiryRepository.EnquiryRemoteDataSource(), secondaryRetrofit).also {
            NetworkServiceInjector.injectService(it, secondaryRetrofit)
        })
    }
    // endregion

    // region Use cases and managers
    private val localeWrapper by lazy { localeModule.provideLocaleWrapper(localeModule.provideSpanishLocale()) }
    private val dateFormatter by lazy { appModule.provideNumberFormatter(localeWrapper, a1Crashlytics) }
    /**
     * The first read builds ConfigRepository over the primary API and reads configurationProvider,
     * which also sets ImageLoader's static provider.
     */
    private val configurationInteractor by lazy {
        ConfigurationInteractor(ConfigRepository(remote(ConfigRemoteSource())), appModule.provideDebounceMillis(), configurationProvider)
    }
    /**
     * A local asset source and a remote source are joined in TranslationRepository, then mapped
     * with the shared gson and scheduled with rxTransformer. Almost every screen and formatter
     * reads this one manager.
     */
    private val translationManager by lazy {
        TranslationManager(TranslationInteractor(
                TranslationRepository(local(TranslationLocalDataSource(assetReader)),
                        remote(TranslationRemoteDataSource(dateFormatter))),
                TranslationMapper(gson), rxTransformer), a1Crashlytics)
    }
    /**
     * Kept apart so that analyticsManager and ConsumerApp get the same Adjust tracker instance.
     */
    private val adjustTracker by lazy { appModule.provideAdjustAnalyticsTracker(context) }
    /**
     * The first read builds all three trackers at once: Firebase from the context, the internal
     * tracker over the tracking API source, and the shared Adjust tracker.
     */
    private val analyticsManager: AnalyticsManager by lazy {
        // The internal tracker wraps AnalyticsTracker over a TrackingRepository on
        // primaryRetrofit, with rxTransformer and a1Crashlytics.
        appModule.provideAnalyticsTracker(appModule.provideFirebaseAnalyticsTracker(context),
                appModule.provideInternalAnalyticsTracker(AnalyticsTracker(TrackingRepository(remote(TrackingRemoteDataSource())),
                        rxTransformer, a1Crashlytics)),
                adjustTracker)
    }
    /**
     * Every activity and fragment gets this instance as its top error manager. provideHandler is
     * called once more just for it.
     */
    private val snackbarManager by lazy { SnackbarManager(context, appModule.provideHandler()) }
    /**
     * A string relay from appModule paired with translationManager. It is every screen's toolbar
     * title handler.
     */
    private val titleBinder by lazy { TitleBinder(appModule.provideStringRelay(), translationManager) }
    /**
     * NavigationManager and HomeScreenViewModel receive the same selectedSection instance.
     */
    private val selectedSection by lazy { appModule.provideNavigationLiveData() }
    /**
     * NavigationManager takes searchFragmentInjector, so the first read here also creates the
     * search injector with its two scope builders.
     */
    private val navigationManager by lazy {
        // provideNavigationEventDispatcher runs once here, because navigationManager itself is
        // lazy.
        NavigationManager(appModule.provideNavigationEventDispatcher(), selectedSection, titleBinder, searchFragmentInjector)
    }
    private val preferenceFlags by lazy { PreferenceFlags(preferencesStore) }
    /**
     * sessionUseCase and carLeadUseCase are single instances shared by the home managers, the
     * menu, the presenters and many view models.
     */
    private val sessionUseCase by lazy { SessionUseCase(loginRepository) }
    private val carLeadUseCase by lazy { CarLeadUseCase(carLeadRepository) }
    /**
     * Both home managers are constructed before provideHomeManager receives them with featureSet,
     * so the first read builds both variants.
     */
    private val homeManager by lazy {
        appModule.provideHomeManager(
                OnBoardingHomeManager(analyticsManager, carLeadUseCase, navigationManager, rxTransformer, preferenceFlags, sessionUseCase),
                BasicHomeManager(analyticsManager, carLeadUseCase, navigationManager, rxTransformer),
                featureSet)
    }
    /**
     * As with homeManager, both header presenters are built before provideHomeHeader gets them;
     * only HomeFragment receives the result.
     */
    private val homePresenter by lazy {
        appModule.provideHomeHeader(HomeScreenPresenter(preferenceFlags), ClassifiedsHomePresenter(), featureSet)
    }
    /**
     * menuModule derives the route map, full list and home list from this builder over featureSet.
     */
    private val menuItemsBuilder by lazy { MainMenuItemsBuilder(featureSet) }
    /**
     * Shared by the home, reviews, magazine list and CMS details view models. It calls
     * provideCurrencyCodeString here; the document list use case calls it again separately.
     */
    private val cmsContentLoader by lazy {
        CmsContentLoader(cmsRepository, jsonParser, appModule.provideCurrencyCodeString(), a1Crashlytics, dateFormatter)
    }
    /**
     * Uses a carlead2 repository that is built only here, not the carlead3 one shared elsewhere.
     */
    private val carDetailsInteractor by lazy {
        CarDetailsInteractor(com.brisavia.consumerapp.data.carlead2.CarLeadRepository(
                remote(com.brisavia.consumerapp.data.carlead2.CarLeadRemoteDataSource())),
                a1Crashlytics, dateFormatter, addressParser)
    }
    /**
     * numberFormatter, countryFormatter and the currency formatter from priceFormatter() all take
     * localeWrapper.
     */
    private val numberFormatter by lazy { appModule.provideLocaleNumberFormatter(localeWrapper) }
    /**
     * countryFormatter comes from providePriceFormatter. The car list and sold car view models and
     * CountriesProvider use it.
     */
    private val countryFormatter by lazy { appModule.providePriceFormatter(localeWrapper) }
    /**
     * Combines numberFormatter with translationManager and is shared by the car views, the search
     * filter and the call-me-back code.
     */
    private val distanceFormatter by lazy { DistanceFormatter(numberFormatter, translationManager) }
    /** Unscoped like its module binding: the currency is read from the translations at each injection. */
    private fun priceFormatter() = appModule.provideCurrencyFormatter(localeWrapper, appModule.provideCurrencyCode(translationManager))
    /**
     * Built anew per call, and each call also creates a fresh priceFormatter() inside it.
     */
    private fun searchFilterLabelFormatter() = SearchFilterLabelFormatter(translationManager, priceFormatter(), distanceFormatter)
    /**
     * Country data from assetReader, parsed with jsonParser, formatted with countryFormatter and
     * given a Collator for the Spanish locale from localeModule.
     */
    private val countriesProvider by lazy {
        CountriesProvider(assetReader, jsonParser, countryFormatter, localeModule.provideCollator(localeModule.provideSpanishLocale()))
    }
    /**
     * Geocoder for the context and locale; only placeSearchLiveData uses it.
     */
    private val geocoder by lazy { localeModule.provideGeocoder(context, localeModule.provideSpanishLocale()) }
    /**
     * One LocationValidator, shared by lead submission and branch selection, over the maps
     * repository and addressParser.
     */
    private val locationValidator by lazy { LocationValidator(googleLocationRepository, addressParser, a1Crashlytics) }
    private fun placeSearchLiveData() =
            PlaceSearchLiveData(localeModule.provideGoogleApiClientBuilder(context), googleLocationRepository, geocoder, rxTransformer)
    /**
     * Shared by the branch selector, booking date and appointment view models. Its use case wraps
     * MarketingRepository on primaryRetrofit.
     */
    private val marketingPropertySender by lazy {
        MarketingPropertySender(MarketingPropertyUseCase(MarketingRepository(remote(MarketingRemoteDataSource()))),
                rxTransformer, dateFormatter, crashReporter, a1Crashlytics)
    }
    /**
     * The loader and the saver share recentSearchesRepository. Every search presenter and several
     * view models take this one loader.
     */
    private val recentSearchesLoader by lazy { RecentSearchesLoader(recentSearchesRepository, jsonParser) }
    /**
     * The saver also takes a fresh Handler, navigationManager, jsonSerializer and
     * configurationProvider.
     */
    private val recentSearchesSaver by lazy {
        RecentSearchesSaver(appModule.provideHandler(), navigationManager, recentSearchesRepository, jsonSerializer, configurationProvider)
    }
    /**
     * classifiedsSearchUseCase, carEquipmentCache and the recent search loader and saver are
     * shared by every search session's presenter; only the CarListPresenter is per session.
     */
    private val classifiedsSearchUseCase by lazy { ClassifiedsSearchUseCase(searchTemplateRepository, a1Crashlytics) }
    private val carEquipmentCache by lazy { CarEquipmentCache(equipmentSearchSource, translationManager) }
    /**
     * One instance, shared by ContactFormViewModel and TestDriveViewModel.
     */
    private val enquiryUseCase by lazy { EnquiryUseCase(enquiryRepository) }
    private fun requestFormPresenter() = RequestFormPresenter(RequestFormLoader(requestFormRepository, jsonParser),
            SaveRequestFormUseCase(requestFormRepository, jsonSerializer), countriesProvider, sessionUseCase, rxTransformer, a1Crashlytics)
    /**
     * A new validator on each call, each over a fresh appModule.provideRepository().
     */
    private fun fieldValidator() = ValidationFieldValidator(appModule.provideRepository())
    /**
     * Its image loader reuses apiClient, the same OkHttp client as the API Retrofit instances.
     * Only MagazineDetailFragment receives this renderer.
     */
    private val markdownRenderer by lazy {
        // The image loader also takes resources, an executor service from appModule and the
        // context.
        MarkdownRenderer(context, networkModule.provideImageLoader(apiClient, appModule.provideResources(context),
                appModule.provideExecutorService(), context))
    }
    // endregion

    // region View models
    private val viewModelCreators: Map<Class<out ViewModel>, Provider<ViewModel>> by lazy {
        // Maps each view model class to its creator. mapValues wraps every value in viewModel(),
        // whose cast runs at get(), so a wrong pairing fails with ClassCastException only when
        // that view model is requested. mapOf keeps the last entry for a repeated key, so each
        // class must appear once; there are 36 entries. The Provider lambdas read graph properties
        // or build new objects only when a factory calls them. For example, every
        // LeadSubmissionViewModel creation builds a new EmailValidationUseCase,
        // PostCodeValidationUseCase, CarLeadSubmissionUseCase and LocationLiveData.
        mapOf<Class<out ViewModel>, Provider<*>>(
                SplashViewModel::class.java to SplashViewModelFactory.create(
                        Provider { appModule.provideHandler() }, Provider { rxTransformer }, Provider { configurationInteractor }),
                MainActivityViewModel::class.java to MainActivityViewModelFactory.create(
                        Provider { carDetailsInteractor }, Provider { rxTransformer }, Provider { navigationManager },
                        Provider { a1Crashlytics }, Provider { translationManager }, Provider { configurationInteractor },
                        Provider { configSubject }),
                MenuViewModel::class.java to MenuViewModelFactory(
                        Provider { menuModule.provideMenuItemsByRoute(menuItemsBuilder) },
                        Provider { menuModule.provideMenuItems(menuItemsBuilder) },
                        Provider { menuModule.provideHomeMenuItems(menuItemsBuilder) },
                        Provider { carLeadUseCase }, Provider { sessionUseCase },
                        Provider { recentSearchesLoader },
                        Provider { featureSet }, Provider { navigationManager }, Provider { rxTransformer },
                        Provider { configurationProvider }),
                HomeScreenViewModel::class.java to HomeScreenViewModelFactory.create(
                        Provider { cmsContentLoader }, Provider { homeManager }, Provider { featureSet },
                        Provider { selectedSection }, Provider { navigationManager }, Provider { rxTransformer },
                        Provider { configSubject }, Provider { analyticsManager }),
                KillSwitchViewModel::class.java to KillSwitchViewModelFactory.create(Provider { analyticsManager }),
                // Selling a car
                SellOptionsViewModel::class.java to SellOptionsViewModelFactory.create(
                        Provider { rxTransformer }, Provider { navigationManager }, Provider { preferenceFlags }, Provider { carLeadUseCase }),
                CarLeadCreationViewModel::class.java to CarLeadCreationViewModel_Factory.create(
                        Provider { rxTransformer }, Provider { CarManufacturersUseCase(carLeadRepository, imageLoaderUtils) },
                        Provider { CarModelsUseCase(carLeadRepository) }, Provider { BuildDatesUseCase(carLeadRepository) },
                        Provider { CarDesignsUseCase(carLeadRepository) }, Provider { VariantsUseCase(carLeadRepository) },
                        Provider { CarTypesUseCase(carLeadRepository) },
                        Provider { MileageOptionsUseCase(translationManager, numberFormatter, configurationProvider) },
                        Provider { carLeadUseCase }, Provider { appModule.provideDebounceMillis() }, Provider { navigationManager },
                        Provider { configSubject }, Provider { analyticsManager }, Provider { translationManager }),
                LeadSubmissionViewModel::class.java to LeadSubmissionViewModel_Factory.create(
                        Provider { rxTransformer }, Provider { EmailValidationUseCase() }, Provider { PostCodeValidationUseCase() },
                        Provider { CarLeadSubmissionUseCase(carLeadRepository, jsonSerializer, a1Crashlytics, dateFormatter, addressParser) },
                        Provider { carLeadUseCase }, Provider { locationValidator }, Provider { sessionUseCase },
                        Provider { navigationManager }, Provider { LocationLiveData(context) }, Provider { connectivity },
                        Provider { analyticsManager }),
                CarLeadOnlineReviewViewModel::class.java to CarLeadOnlineReviewViewModel_Factory.create(
                        Provider { navigationManager }, Provider { priceFormatter() }, Provider { appModule.provideBooleanValue() },
                        Provider { cmsRepository }, Provider { gson }, Provider { rxTransformer }, Provider { a1Crashlytics }),
                // My cars
                CarListViewModel::class.java to CarListViewModelFactory.newInstance(
                        Provider { rxTransformer }, Provider { navigationManager },
                        Provider { CarSearchInteractor(carSearchRepository, a1Crashlytics, dateFormatter, addressParser) },
                        Provider { sessionUseCase }, Provider { translationManager }, Provider { a1Crashlytics },
                        Provider { dateFormatter }, Provider { priceFormatter() }, Provider { countryFormatter },
                        Provider { analyticsManager }),
                SoldCarViewModel::class.java to SoldCarViewModelFactory.newInstance(
                        Provider { navigationManager }, Provider { priceFormatter() }, Provider { countryFormatter },
                        Provider { distanceFormatter }),
                InAuctionCarViewModel::class.java to InAuctionCarViewModelFactory.newInstance(
                        Provider { navigationManager }, Provider { distanceFormatter }, Provider { dateFormatter },
                        Provider { translationManager }),
                NoOfferCarViewModel::class.java to NoOfferCarViewModelFactory.newInstance(
                        Provider { navigationManager }, Provider { distanceFormatter }),
                LoginViewModel::class.java to LoginViewModelFactory.create(
                        Provider { rxTransformer }, Provider { LoginUseCase(loginRepository) },
                        Provider { InputValidationUseCase(EmailValidationUseCase()) }, Provider { countriesProvider },
                        Provider { translationManager }, Provider { navigationManager }, Provider { analyticsManager }),
                // Content pages
                ReviewsViewModel::class.java to ReviewsViewModelFactory.create(
                        Provider { cmsContentLoader }, Provider { rxTransformer }, Provider { translationManager },
                        Provider { imageLoaderUtils }),
                MagazineListViewModel::class.java to MagazineListViewModelFactory.create(
                        Provider { cmsContentLoader }, Provider { rxTransformer }, Provider { navigationManager },
                        Provider { translationManager }, Provider { imageLoaderUtils }),
                CmsDetailsViewModel::class.java to CmsDetailsViewModelFactory.create(
                        Provider { cmsContentLoader }, Provider { rxTransformer }, Provider { navigationManager },
                        Provider { translationManager }),
                TermsAndConditionsViewModel::class.java to TermsAndConditionsViewModelFactory.create(),
                ImprintViewModel::class.java to ImprintViewModelFactory.getInstance(),
                // Appointments and handover
                BranchSelectorViewModel::class.java to BranchSelectorViewModelFactory.create(
                        Provider { rxTransformer }, Provider { navigationManager },
                        Provider { BranchSearchInteractor(branchRepository, a1Crashlytics) }, Provider { LocationLiveData(context) },
                        Provider { connectivity }, Provider { placeSearchLiveData() }, Provider { marketingPropertySender },
                        Provider { appModule.provideBooleanValue() }, Provider { PostCodeValidationUseCase() },
                        Provider { locationValidator }, Provider { locationPermissions }, Provider { analyticsManager },
                        Provider { translationManager }),
                SelectBookingDateViewModel::class.java to SelectBookingDateViewModelFactory.create(
                        Provider { translationManager }, Provider { rxTransformer }, Provider { navigationManager },
                        Provider { AvailabilityService(appointmentRepository, dateFormatter) }, Provider { dateFormatter },
                        Provider { marketingPropertySender }),
                AppointmentViewModel::class.java to AppointmentViewModelFactory.create(
                        Provider { navigationManager }, Provider { translationManager }, Provider { rxTransformer },
                        Provider { AppointmentService(appointmentRepository, dateFormatter) }, Provider { PhoneNumberValidator() },
                        Provider { EmailValidationUseCase() }, Provider { countriesProvider }, Provider { sessionUseCase },
                        Provider { dateFormatter }, Provider { priceFormatter() }, Provider { marketingPropertySender },
                        Provider { analyticsManager }),
                HandoverViewModel::class.java to HandoverViewModelFactory.create(
                        Provider { navigationManager }, Provider { rxTransformer }, Provider { translationManager },
                        Provider { priceFormatter() }, Provider { dateFormatter }, Provider { periodicTicker },
                        Provider { appModule.provideBooleanValue() }),
                DocumentsViewModel::class.java to DocumentsViewModelFactory.create(
                        Provider { rxTransformer },
                        Provider { DocumentListUseCase(documentRepository, appModule.provideCurrencyCodeString()) },
                        Provider { DocumentCountUseCase(documentRepository) }, Provider { translationManager },
                        Provider { navigationManager }),
                // Date and time pickers, call me back
                DateTimePickerViewModel::class.java to DateTimePickerViewModelFactory.create(Provider { navigationManager }),
                DatePickerViewModel::class.java to DatePickerViewModelFactory.create(
                        Provider { navigationManager }, Provider { analyticsManager }, Provider { localeWrapper },
                        Provider { configurationProvider },
                        Provider { AvailableTimesInteractor(contactMeRepository, configurationProvider, translationManager, dateFormatter) },
                        Provider { dateFormatter }, Provider { a1Crashlytics }, Provider { rxTransformer }),
                TimePickerViewModel::class.java to TimePickerViewModelFactory.create(
                        Provider { navigationManager }, Provider { analyticsManager }, Provider { dateFormatter },
                        Provider { TimeSlotCalculator(configurationProvider, dateFormatter) }),
                CallMeBackViewModel::class.java to CallMeBackViewModel_Factory.create(
                        Provider { CallMeBackInteractor(contactMeRepository, dateFormatter) }, Provider { rxTransformer },
                        Provider { navigationManager }, Provider { analyticsManager }, Provider { requestFormPresenter() },
                        Provider { fieldValidator() }, Provider { a1Crashlytics }, Provider { dateFormatter },
                        Provider { distanceFormatter }),
                // Classifieds enquiries and pickers
                ContactFormViewModel::class.java to ContactFormViewModelFactory.create(
                        Provider { enquiryUseCase }, Provider { requestFormPresenter() }, Provider { rxTransformer },
                        Provider { translationManager }, Provider { fieldValidator() }, Provider { a1Crashlytics }),
                TestDriveViewModel::class.java to TestDriveViewModelFactory.create(
                        Provider { enquiryUseCase }, Provider { rxTransformer }, Provider { navigationManager },
                        Provider { requestFormPresenter() }, Provider { fieldValidator() }, Provider { translationManager },
                        Provider { a1Crashlytics }, Provider { dateFormatter }),
                MultiplePickerViewModel::class.java to MultiplePickerViewModelFactory.create(Provider { translationManager }),
                RangePickerViewModel::class.java to RangePickerViewModelFactory.create(),
                ClassifiedsOnboardingViewModel::class.java to ClassifiedsOnboardingViewModelFactory.create(),
                ClassifiedsOnboardingHowItWorksViewModel::class.java to ClassifiedsOnboardingHowItWorksViewModelFactory.create(
                        Provider { navigationManager }, Provider { analyticsManager }),
                ClassifiedsOnboardingHowItWorksPageViewModel::class.java to ClassifiedsOnboardingHowItWorksPageViewModelFactory.create(),
                ClassifiedsOnboardingCustomerReviewsViewModel::class.java to ClassifiedsOnboardingCustomerReviewsViewModelFactory.create(
                        Provider { analyticsManager }, Provider { translationManager })
        ).mapValues { viewModel(it.value) }
    }

    /** The classifieds search view models, over the CarListPresenter of one search session. */
    private fun searchViewModelCreators(carListPresenter: Provider<CarListPresenter>): Map<Class<out ViewModel>, Provider<ViewModel>> =
            mapOf<Class<out ViewModel>, Provider<*>>(
                    CarSearchViewModel::class.java to CarSearchViewModelFactory.newInstance(
                            carListPresenter, Provider { translationManager }, Provider { rxTransformer },
                            Provider { navigationManager }, Provider { imageLoaderUtils }, Provider { analyticsManager },
                            Provider { numberFormatter }),
                    CarSearchFilterViewModel::class.java to CarSearchFilterViewModelFactory.create(
                            Provider { rxTransformer }, Provider { navigationManager }, Provider { analyticsManager },
                            Provider { translationManager }, Provider { numberFormatter }, Provider { distanceFormatter },
                            Provider { priceFormatter() }, Provider { searchFilterLabelFormatter() },
                            Provider { classifiedsSearchUseCase }, Provider { recentSearchesLoader }, carListPresenter,
                            Provider { configurationProvider }, Provider { a1Crashlytics }),
                    RecentSearchesViewModel::class.java to RecentSearchesViewModelFactory.create(
                            Provider { navigationManager }, Provider { rxTransformer }, Provider { analyticsManager },
                            carListPresenter, Provider { recentSearchesLoader }),
                    ClassifiedsCarDetailViewModel::class.java to ClassifiedsCarDetailViewModelFactory.newInstance(
                            Provider { translationManager }, carListPresenter, Provider { priceFormatter() },
                            Provider { distanceFormatter }, Provider { numberFormatter }, Provider { rxTransformer },
                            Provider { dateFormatter }, Provider { AdDetailsInteractor(classifiedsAdRepository, localeWrapper, a1Crashlytics) },
                            Provider { appModule.providePackageManager(context) }, Provider { navigationManager },
                            Provider { analyticsManager }, Provider { AdRequestSubmitter(classifiedsAdRepository) })
            ).mapValues { viewModel(it.value) }

    /** Some factories in the tree are raw Factory types; their get() returns the view model. */
    private fun viewModel(factory: Provider<*>) = Provider<ViewModel> { factory.get() as ViewModel }
    /**
     * The app-wide factory, used by every activity and by every fragment outside the search
     * scopes.
     */
    private val viewModelFactory by lazy { ViewModelFactory(viewModelCreators) }
    // endregion

    // region Android injectors
    private val fragmentInjector: DispatchingAndroidInjector<Fragment> by lazy {
        // App-wide fragment injector. The search fragments are missing from it on purpose, because
        // each SearchSession registers them, so injecting one of them through this injector finds
        // no entry.
        dispatchingInjector<Fragment>(mapOf(
                HomeFragment::class.java to { fragment: Fragment ->
                    injectFragment(fragment as HomeFragment)
                    // After the base members, HomeFragment also receives homePresenter.
                    HomeFragmentMembersInjector.injectMenuItem(fragment, homePresenter)
                },
                KillSwitchFragment::class.java to { fragment: Fragment -> injectFragment(fragment as KillSwitchFragment) },
                SellOptionsFragment::class.java to { fragment: Fragment -> injectFragment(fragment as SellOptionsFragment) },
                CarLeadCreationFragment::class.java to { fragment: Fragment -> injectFragment(fragment as CarLeadCreationFragment) },
                CarLeadSubmissionFragment::class.java to { fragment: Fragment ->
                    injectFragment(fragment as CarLeadSubmissionFragment)
                    // CarLeadSubmissionFragment also receives the shared locationPermissions.
                    CarLeadFragmentMembersInjector.injectTracker(fragment, locationPermissions)
                },
                CarLeadReviewFragment::class.java to { fragment: Fragment -> injectFragment(fragment as CarLeadReviewFragment) },
                CarListFragment::class.java to { fragment: Fragment -> injectFragment(fragment as CarListFragment) },
                SoldCarFragment::class.java to { fragment: Fragment -> injectFragment(fragment as SoldCarFragment) },
                InAuctionCarFragment::class.java to { fragment: Fragment -> injectFragment(fragment as InAuctionCarFragment) },
                NoOfferCarFragment::class.java to { fragment: Fragment -> injectFragment(fragment as NoOfferCarFragment) },
                LoginActivity::class.java to { fragment: Fragment ->
                    injectFragment(fragment as LoginActivity)
                    // This entry sits in the fragment map and is injected as a BaseFragment, then
                    // given navigationManager.
                    LoginNavigatorInjector.injectNavigator(fragment, navigationManager)
                },
                ReviewsFragment::class.java to { fragment: Fragment -> injectFragment(fragment as ReviewsFragment) },
                MagazineListFragment::class.java to { fragment: Fragment -> injectFragment(fragment as MagazineListFragment) },
                MagazineDetailFragment::class.java to { fragment: Fragment ->
                    injectFragment(fragment as MagazineDetailFragment)
                    // MagazineDetailFragment alone receives markdownRenderer, which brings in
                    // apiClient on first use.
                    MagazineHelperInjector.injectHelper(fragment, markdownRenderer)
                },
                TermsAndConditionsFragment::class.java to { fragment: Fragment -> injectFragment(fragment as TermsAndConditionsFragment) },
                ImprintFragment::class.java to { fragment: Fragment -> injectFragment(fragment as ImprintFragment) },
                BranchPickerFragment::class.java to { fragment: Fragment ->
                    injectFragment(fragment as BranchPickerFragment)
                    // BranchPickerFragment also receives the shared locationPermissions.
                    BranchPickerMembersInjector.injectSettings(fragment, locationPermissions)
                },
                SelectBookingDateFragment::class.java to { fragment: Fragment -> injectFragment(fragment as SelectBookingDateFragment) },
                AppointmentFragment::class.java to { fragment: Fragment -> injectFragment(fragment as AppointmentFragment) },
                HandoverFragment::class.java to { fragment: Fragment -> injectFragment(fragment as HandoverFragment) },
                DatePickerFragment::class.java to { fragment: Fragment ->
                    injectFragment(fragment as DatePickerFragment)
                    // DatePickerFragment gets fontProvider through injectTracker and dateFormatter
                    // through injectEventBus, both after the base members.
                    DatePickerActivityMembersInjector.injectTracker(fragment, fontProvider)
                    DatePickerActivityMembersInjector.injectEventBus(fragment, dateFormatter)
                },
                TimePickerFragment::class.java to { fragment: Fragment -> injectFragment(fragment as TimePickerFragment) },
                ClassifiedsOnboardingHowItWorksFragment::class.java to { fragment: Fragment ->
                    injectFragment(fragment as ClassifiedsOnboardingHowItWorksFragment)
                },
                ClassifiedsOnboardingHowItWorksPageFragment::class.java to { fragment: Fragment ->
                    injectFragment(fragment as ClassifiedsOnboardingHowItWorksPageFragment)
                },
                ClassifiedsOnboardingCustomerReviewsFragment::class.java to { fragment: Fragment ->
                    injectFragment(fragment as ClassifiedsOnboardingCustomerReviewsFragment)
                }
        ))
    }

    /**
     * ConsumerApp receives this injector in inject(). Every activity goes through injectActivity
     * first, and six of the eleven then also get navigationManager.
     */
    private val activityInjector: DispatchingAndroidInjector<Activity> by lazy {
        dispatchingInjector<Activity>(mapOf(
                SplashActivity::class.java to { activity: Activity -> injectActivity(activity as SplashActivity) },
                MainActivity::class.java to { activity: Activity ->
                    injectActivity(activity as MainActivity)
                    // MainActivity, CarLeadActivity, CallMeBackActivity, DateTimePickerActivity,
                    // ClassifiedsOnboardingActivity and TestDriveActivity each receive
                    // navigationManager after the base members.
                    MainActivityMembersInjector.injectNavigator(activity, navigationManager)
                },
                CarLeadActivity::class.java to { activity: Activity ->
                    injectActivity(activity as CarLeadActivity)
                    CarLeadActivityMembersInjector.injectNavigator(activity, navigationManager)
                },
                CallMeBackActivity::class.java to { activity: Activity ->
                    injectActivity(activity as CallMeBackActivity)
                    CallMeBackActivityMembersInjector.injectNavigator(activity, navigationManager)
                },
                DateTimePickerActivity::class.java to { activity: Activity ->
                    injectActivity(activity as DateTimePickerActivity)
                    DateTimePickerActivityMembersInjector.injectNavigator(activity, navigationManager)
                },
                DocumentsActivity::class.java to { activity: Activity -> injectActivity(activity as DocumentsActivity) },
                ClassifiedsOnboardingActivity::class.java to { activity: Activity ->
                    injectActivity(activity as ClassifiedsOnboardingActivity)
                    ClassifiedsOnboardingActivityMembersInjector.injectNavigator(activity, navigationManager)
                },
                RangePickerActivity::class.java to { activity: Activity -> injectActivity(activity as RangePickerActivity) },
                MultiplePickerActivity::class.java to { activity: Activity -> injectActivity(activity as MultiplePickerActivity) },
                ContactFormActivity::class.java to { activity: Activity -> injectActivity(activity as ContactFormActivity) },
                TestDriveActivity::class.java to { activity: Activity ->
                    injectActivity(activity as TestDriveActivity)
                    TestDriveActivityInjector.injectNavigator(activity, navigationManager)
                }
        ))
    }

    /**
     * Created once per graph. The SearchFragmentInjector holds two builders, one for each kind of
     * search scope, and each build() makes a new scope with its own session.
     */
    private val searchFragmentInjectorInstance by lazy {
        SearchFragmentInjector(object : SearchComponent.Builder {
            // Each build() gives a new SearchScope and therefore, once read, a new
            // CarListPresenter.
            override fun build(): SearchComponent = SearchScope()
        }, object : MerchantSearchComponent.Builder {
            // merchantInfo persists in this one builder object across builds. Example:
            // merchantInfo(a).build() followed by a bare build() gives two scopes over a. If it
            // was never set, build() throws IllegalStateException.
            private var merchantInfo: MerchantInformation? = null
            // apply returns this builder, so merchantInfo(...).build() chains.
            override fun merchantInfo(merchantInformation: MerchantInformation): MerchantSearchComponent.Builder =
                    apply { merchantInfo = merchantInformation }
            override fun build(): MerchantSearchComponent =
                    MerchantSearchScope(checkNotNull(merchantInfo) { "merchantInfo must be set" })
        })
    }

    /**
     * Plain classifieds search scope; its presenter comes from searchModule2.
     */
    private inner class SearchScope : SearchComponent {
        /**
         * The lambda runs only on the session's first presenter read, so constructing a scope
         * builds no presenter yet.
         */
        private val session = SearchSession {
            searchModule2.provideSearchViewModel(classifiedsSearchUseCase, carEquipmentCache, recentSearchesLoader, recentSearchesSaver)
        }
        /**
         * Goes through this session's injector, so the fragment gets the session's view model
         * factory and not the app-wide one.
         */
        override fun inject(instance: Fragment) = session.fragmentInjector.inject(instance)
        override fun inject(helper: SearchFragmentInjector) { helper.dispatchingFragmentInjector = session.fragmentInjector }
    }

    /**
     * Merchant search scope. The session lambda captures merchantInfo and passes it to
     * searchModule when the presenter is first needed.
     */
    private inner class MerchantSearchScope(merchantInfo: MerchantInformation) : MerchantSearchComponent {
        private val session = SearchSession {
            searchModule.provideClassifiedsSearchInteractor(classifiedsSearchUseCase, carEquipmentCache, recentSearchesLoader,
                    recentSearchesSaver, merchantInfo)
        }
        override fun inject(instance: Fragment) = session.fragmentInjector.inject(instance)
        override fun inject(helper: SearchFragmentInjector) { helper.dispatchingFragmentInjector = session.fragmentInjector }
    }

    /** One search scope: its search fragments share one CarListPresenter through their view models. */
    private inner class SearchSession(newCarListPresenter: () -> CarListPresenter) {
        /**
         * lazy(newCarListPresenter) runs the scope's lambda once. The Provider below reads this
         * property, so view models re-created within the same session still get this same
         * presenter.
         */
        private val carListPresenter by lazy(newCarListPresenter)
        /**
         * The 36 app entries plus the 4 search entries make 40. Map plus lets the right-hand map
         * win on a shared key, though none overlap.
         */
        private val searchViewModelFactory by lazy {
            ViewModelFactory(viewModelCreators + searchViewModelCreators(Provider { carListPresenter }))
        }

        /**
         * The session's fragment injector covers the four search fragments, each given
         * searchViewModelFactory.
         */
        val fragmentInjector: DispatchingAndroidInjector<Fragment> by lazy {
            dispatchingInjector<Fragment>(mapOf(
                    CarSearchFragment::class.java to { fragment: Fragment ->
                        injectFragment(fragment as CarSearchFragment, searchViewModelFactory)
                        // CarSearchFragment gets its own currency formatter from this call, then
                        // the shared distanceFormatter.
                        CarSearchFieldInjector.injectCarMapper(fragment, priceFormatter())
                        CarSearchFieldInjector.injectCarStatusProvider(fragment, distanceFormatter)
                    },
                    CarSearchFilterFragment::class.java to { fragment: Fragment ->
                        injectFragment(fragment as CarSearchFilterFragment, searchViewModelFactory)
                        // The filter fragment also receives navigationManager after the base
                        // members.
                        CarSearchFilterMembersInjector.injectNavigator(fragment, navigationManager)
                    },
                    CarDetailFragment::class.java to { fragment: Fragment ->
                        injectFragment(fragment as CarDetailFragment, searchViewModelFactory)
                    },
                    RecentSearchesFragment::class.java to { fragment: Fragment ->
                        injectFragment(fragment as RecentSearchesFragment, searchViewModelFactory)
                        // RecentSearchesFragment receives dateFormatter, and then a new
                        // searchFilterLabelFormatter() on each injection.
                        RecentSearchesMembersInjector.injectRecentSearchStore(fragment, dateFormatter)
                        RecentSearchesMembersInjector.injectCarSearchFilter(fragment, searchFilterLabelFormatter())
                    }
            ))
        }
    }

    /**
     * Turns a map from class to lambda into a DispatchingAndroidInjector. Each Provider yields a
     * new AndroidInjector.Factory whose injector just runs the lambda, the keys are widened to
     * Class<*>, and the string-keyed map is empty. dagger-android looks up the instance's own
     * class, so a subclass of a listed screen needs its own entry. Example: for a HomeFragment,
     * the lambda casts it, runs injectFragment, then sets homePresenter.
     */
    private fun <T : Any> dispatchingInjector(injectors: Map<Class<out T>, (T) -> Unit>): DispatchingAndroidInjector<T> =
            DispatchingAndroidInjector_Factory.newInstance(
                    injectors.mapValues { (_, inject) ->
                        Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<T> { instance -> AndroidInjector<T> { inject(it) } } }
                    }.mapKeys { it.key as Class<*> },
                    emptyMap())

    /**
     * Common activity setup. Activities always get the app-wide fragmentInjector and
     * viewModelFactory, never a search session's.
     */
    private fun injectActivity(activity: BaseActivity<*>) {
        // Reading fragmentInjector here builds the whole fragment map on the first activity
        // injection.
        BaseFragmentMembersInjector.injectChildInjector(activity, fragmentInjector)
        BaseFragmentMembersInjector.injectTranslationManager(activity, translationManager)
        BaseFragmentMembersInjector.injectAnalyticsSender(activity, analyticsManager)
        BaseFragmentMembersInjector.injectTopErrorManager(activity, snackbarManager)
        BaseFragmentMembersInjector.injectViewModelFactory(activity, viewModelFactory)
        BaseFragmentMembersInjector.injectToolbarTitleHandler(activity, titleBinder)
    }

    /**
     * Common fragment setup. The factory defaults to the app-wide one, and search sessions pass
     * their own. Fragments also get a1Crashlytics, which injectActivity does not set.
     */
    private fun injectFragment(fragment: BaseFragment<*>, factory: ViewModelFactory = viewModelFactory) {
        BaseDialogMembersInjector.injectViewModelFactory(fragment, factory)
        BaseDialogMembersInjector.injectTranslationManager(fragment, translationManager)
        BaseDialogMembersInjector.injectAnalyticsSender(fragment, analyticsManager)
        BaseDialogMembersInjector.injectToolbarTitleHandler(fragment, titleBinder)
        BaseDialogMembersInjector.injectTopErrorManager(fragment, snackbarManager)
        BaseDialogMembersInjector.injectCrashReporter(fragment, a1Crashlytics)
    }
    // endregion

    override val searchFragmentInjector: SearchFragmentInjector
        get() = searchFragmentInjectorInstance

    /**
     * Injects into the ConsumerApp passed here, while the graph's context still comes from the one
     * given to the Builder. Each line reads a lazy property, so this call builds the activity
     * injector, configSubject, configurationInteractor with the primary API stack and
     * configurationProvider, rxTransformer, crashReporter, translationManager, the Adjust tracker
     * and analyticsManager.
     */
    override fun inject(consumerApp: ConsumerApp) {
        ConsumerAppInjector.injectActivityInjector(consumerApp, activityInjector)
        ConsumerAppInjector.injectCache(consumerApp, configSubject)
        ConsumerAppInjector.injectSessionStore(consumerApp, configurationInteractor)
        ConsumerAppInjector.injectPreferences(consumerApp, rxTransformer)
        ConsumerAppInjector.injectCrashReporter(consumerApp, crashReporter)
        ConsumerAppInjector.injectTranslationManager(consumerApp, translationManager)
        ConsumerAppInjector.injectAdjustTracker(consumerApp, adjustTracker)
        ConsumerAppInjector.injectAnalytics(consumerApp, analyticsManager)
    }

    /**
     * application() must be called before build(), or build() throws IllegalStateException. Every
     * build() makes a separate graph with its own lazy singletons.
     */
    class Builder : AppComponent.Builder {
        private var consumerApp: ConsumerApp? = null

        /**
         * apply returns this builder, so application(app).build() chains.
         */
        override fun application(consumerApp: ConsumerApp): AppComponent.Builder = apply { this.consumerApp = consumerApp }

        override fun build(): AppComponent = AppComponentImpl(checkNotNull(consumerApp) { "application must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): AppComponent.Builder = Builder()
    }
}
