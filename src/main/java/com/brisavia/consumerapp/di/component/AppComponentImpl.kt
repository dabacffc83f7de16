package com.brisavia.consumerapp.di.component

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.net.ConnectivityManager
import android.support.v4.app.Fragment
import com.brisavia.consumerapp.ConsumerApp
import com.brisavia.consumerapp.ConsumerAppInjector
import com.brisavia.consumerapp.cardetails.CarDetailsInteractor
import com.brisavia.consumerapp.cms.CmsContentLoader
import com.brisavia.consumerapp.countries.ConfigurationInteractor
import com.brisavia.consumerapp.countries.TranslationInteractor
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.base.local.DatabaseFieldSetter
import com.brisavia.consumerapp.data.base.local.LocalDataSource
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.base.model.ModelFieldSetters
import com.brisavia.consumerapp.data.cms.remote.CmsRepository
import com.brisavia.consumerapp.data.cms.remote.ConfigRemoteSource
import com.brisavia.consumerapp.data.cms.remote.ConfigRepository
import com.brisavia.consumerapp.data.dagger.mapper.TrackingRemoteDataSource
import com.brisavia.consumerapp.data.dagger.mapper.TrackingRepository
import com.brisavia.consumerapp.data.dagger.remote.LoginLocalDataSource
import com.brisavia.consumerapp.data.dagger.remote.LoginRemoteDataSource
import com.brisavia.consumerapp.data.dagger.remote.LoginRepository
import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchesDataSource
import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchesRepository
import com.brisavia.consumerapp.data.repository.TranslationLocalDataSource
import com.brisavia.consumerapp.data.repository.TranslationMapper
import com.brisavia.consumerapp.data.repository.TranslationRemoteDataSource
import com.brisavia.consumerapp.data.repository.TranslationRepository
import com.brisavia.consumerapp.di.fragment.SearchFragmentInjector
import com.brisavia.consumerapp.di.module.FeatureSetFactory
import com.brisavia.consumerapp.di.modules.AppModule
import com.brisavia.consumerapp.di.modules.LocaleModule
import com.brisavia.consumerapp.di.modules.MainActivityModule
import com.brisavia.consumerapp.di.modules.MenuModule
import com.brisavia.consumerapp.di.modules.NetworkModule
import com.brisavia.consumerapp.di.modules.SplashModule
import com.brisavia.consumerapp.di.profile.SessionUseCase
import com.brisavia.consumerapp.domain.classifieds.search.GearType
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType
import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader
import com.brisavia.consumerapp.preferences.PreferenceFlags
import com.brisavia.consumerapp.providers.repositories.AnalyticsTracker
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.base.BaseDialogMembersInjector
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.base.BaseFragmentMembersInjector
import com.brisavia.consumerapp.ui.base.ViewModelFactory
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
import com.brisavia.consumerapp.ui.splash.SplashActivity
import com.brisavia.consumerapp.ui.splash.SplashViewModel
import com.brisavia.consumerapp.ui.splash.SplashViewModelFactory
import com.brisavia.consumerapp.ui.views.snackbar.SnackbarManager
import com.brisavia.consumerapp.util.AssetReader
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.config.ConfigurationProvider
import com.brisavia.consumerapp.util.navigation.NavigationEventDispatcher
import com.brisavia.consumerapp.util.navigation.NavigationManager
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

    private val appModule = AppModule()
    private val networkModule = NetworkModule()
    private val localeModule = LocaleModule()
    private val menuModule = MenuModule()

    // region Application
    private val context: Context by lazy { appModule.provideApplicationContext(consumerApp) }
    private val crashReporter by lazy { appModule.provideLocalStorage(context) }
    private val a1Crashlytics by lazy { appModule.provideCrashlyticsWrapper() }
    private val rxTransformer by lazy { RxTransformer(a1Crashlytics) }
    private val configSubject by lazy { appModule.provideConfigSubject() }
    private val gson by lazy {
        appModule.provideGson(networkModule.provideGearTypeDeserializer(), networkModule.provideSellerTypeDeserializer(),
                ProviderType.ProviderTypeDeserializer())
    }
    private val preferencesStore by lazy { PreferencesStore(appModule.provideSharedPreferences(context)) }
    private val appDatabase by lazy { appModule.provideAppDatabase(context) }
    private val featureSet by lazy { appModule.provideAppFeaturesConfig(FeatureSetFactory()) }
    private val configurationProvider by lazy { ConfigurationProvider() }
    // endregion

    // region Network
    private val connectivity by lazy {
        networkModule.provideNetworkConnectivity(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    }
    private val apiClient by lazy {
        networkModule.buildOkHttpClient(
                networkModule.provideOkHttpClientBuilder(networkModule.provideHttpLoggingInterceptor(),
                        networkModule.getConnectTime(), networkModule.getReadTime()),
                networkModule.provideApiKeyInterceptor(connectivity, a1Crashlytics))
    }
    private val apiRetrofitBuilder by lazy {
        networkModule.provideRetrofitBuilder(apiClient, networkModule.provideRxJava2CallAdapterFactory(),
                appModule.provideGsonConverterFactory(gson))
    }
    private val primaryRetrofit by lazy { networkModule.providePrimaryApiRetrofit(apiRetrofitBuilder) }

    private fun <T : BaseApiRepository> remote(source: T, retrofit: Retrofit = primaryRetrofit): T = source.also {
        ModelFieldSetters.setRetrofit(it, retrofit)
        ModelFieldSetters.setCallbackHandler(it, a1Crashlytics)
    }

    private fun <T : LocalDataSource> local(source: T): T = source.also {
        DatabaseFieldSetter.setNetworkConfig(it, preferencesStore)
        DatabaseFieldSetter.setAppDatabase(it, appDatabase)
    }
    // endregion

    // region Use cases and managers
    private val localeWrapper by lazy { localeModule.provideLocaleWrapper(localeModule.provideSpanishLocale()) }
    private val dateFormatter by lazy { appModule.provideNumberFormatter(localeWrapper, a1Crashlytics) }
    private val configurationInteractor by lazy {
        ConfigurationInteractor(ConfigRepository(remote(ConfigRemoteSource())), appModule.provideDebounceMillis(), configurationProvider)
    }
    private val translationManager by lazy {
        TranslationManager(TranslationInteractor(
                TranslationRepository(local(TranslationLocalDataSource(AssetReader(context, a1Crashlytics))),
                        remote(TranslationRemoteDataSource(dateFormatter))),
                TranslationMapper(gson), rxTransformer), a1Crashlytics)
    }
    private val adjustTracker by lazy { appModule.provideAdjustAnalyticsTracker(context) }
    private val analyticsManager: AnalyticsManager by lazy {
        appModule.provideAnalyticsTracker(appModule.provideFirebaseAnalyticsTracker(context),
                appModule.provideInternalAnalyticsTracker(AnalyticsTracker(TrackingRepository(remote(TrackingRemoteDataSource())),
                        rxTransformer, a1Crashlytics)),
                adjustTracker)
    }
    private val snackbarManager by lazy { SnackbarManager(context, appModule.provideHandler()) }
    private val titleBinder by lazy { TitleBinder(appModule.provideStringRelay(), translationManager) }
    private val selectedSection by lazy { appModule.provideNavigationLiveData() }
    private val navigationManager by lazy {
        NavigationManager(appModule.provideNavigationEventDispatcher(), selectedSection, titleBinder, searchFragmentInjector)
    }
    private val preferenceFlags by lazy { PreferenceFlags(preferencesStore) }
    private val sessionUseCase by lazy {
        SessionUseCase(LoginRepository(remote(LoginRemoteDataSource()), local(LoginLocalDataSource())))
    }
    private val carLeadUseCase by lazy {
        CarLeadUseCase(com.brisavia.consumerapp.data.carlead3.CarLeadRepository(
                remote(com.brisavia.consumerapp.data.carlead3.CarLeadRemoteDataSource()),
                local(com.brisavia.consumerapp.data.carlead3.CarLeadLocalDataSource())))
    }
    private val homeManager by lazy {
        appModule.provideHomeManager(
                OnBoardingHomeManager(analyticsManager, carLeadUseCase, navigationManager, rxTransformer, preferenceFlags, sessionUseCase),
                BasicHomeManager(analyticsManager, carLeadUseCase, navigationManager, rxTransformer),
                featureSet)
    }
    private val homePresenter by lazy {
        appModule.provideHomeHeader(HomeScreenPresenter(preferenceFlags), ClassifiedsHomePresenter(), featureSet)
    }
    private val menuItemsBuilder by lazy { MainMenuItemsBuilder(featureSet) }
    private val cmsContentLoader by lazy {
        CmsContentLoader(CmsRepository(remote(CmsRepository.CmsRemoteSource()), gson),
                networkModule.provideJsonParserUtil(gson), appModule.provideCurrencyCodeString(), a1Crashlytics, dateFormatter)
    }
    private val carDetailsInteractor by lazy {
        CarDetailsInteractor(com.brisavia.consumerapp.data.carlead2.CarLeadRepository(
                remote(com.brisavia.consumerapp.data.carlead2.CarLeadRemoteDataSource())),
                a1Crashlytics, dateFormatter,
                networkModule.provideRemoteDataSource(networkModule.provideGsonParser(networkModule.provideJsonParserUtil(gson)), a1Crashlytics))
    }
    // endregion

    // region View models
    private val viewModelCreators: Map<Class<out ViewModel>, Provider<ViewModel>> by lazy {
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
                        Provider { RecentSearchesLoader(RecentSearchesRepository(local(RecentSearchesDataSource())),
                                networkModule.provideJsonParserUtil(gson)) },
                        Provider { featureSet }, Provider { navigationManager }, Provider { rxTransformer },
                        Provider { configurationProvider }),
                HomeScreenViewModel::class.java to HomeScreenViewModelFactory.create(
                        Provider { cmsContentLoader }, Provider { homeManager }, Provider { featureSet },
                        Provider { selectedSection }, Provider { navigationManager }, Provider { rxTransformer },
                        Provider { configSubject }, Provider { analyticsManager }),
                KillSwitchViewModel::class.java to KillSwitchViewModelFactory.create(Provider { analyticsManager })
        ).mapValues { viewModel(it.value) }
    }

    /** Some factories in the tree are raw Factory types; their get() returns the view model. */
    private fun viewModel(factory: Provider<*>) = Provider<ViewModel> { factory.get() as ViewModel }
    private val viewModelFactory by lazy { ViewModelFactory(viewModelCreators) }
    // endregion

    // region Android injectors
    private val fragmentInjector: DispatchingAndroidInjector<Fragment> by lazy {
        dispatchingInjector<Fragment>(mapOf(
                HomeFragment::class.java to { fragment: Fragment ->
                    injectFragment(fragment as HomeFragment)
                    HomeFragmentMembersInjector.injectMenuItem(fragment, homePresenter)
                },
                KillSwitchFragment::class.java to { fragment: Fragment -> injectFragment(fragment as KillSwitchFragment) }
        ))
    }

    private val activityInjector: DispatchingAndroidInjector<Activity> by lazy {
        dispatchingInjector<Activity>(mapOf(
                SplashActivity::class.java to { activity: Activity -> injectActivity(activity as SplashActivity) },
                MainActivity::class.java to { activity: Activity ->
                    injectActivity(activity as MainActivity)
                    MainActivityMembersInjector.injectNavigator(activity, navigationManager)
                }
        ))
    }

    private val searchFragmentInjectorInstance by lazy {
        SearchFragmentInjector(object : SearchComponent.Builder {
            override fun build(): SearchComponent = SearchScope()
        }, object : MerchantSearchComponent.Builder {
            private var merchantInfo: com.brisavia.consumerapp.ui.classifieds.cardetail.MerchantInformation? = null
            override fun merchantInfo(merchantInformation: com.brisavia.consumerapp.ui.classifieds.cardetail.MerchantInformation): MerchantSearchComponent.Builder =
                    apply { merchantInfo = merchantInformation }
            override fun build(): MerchantSearchComponent = MerchantSearchScope()
        })
    }

    private inner class SearchScope : SearchComponent {
        override fun inject(instance: Fragment) = fragmentInjector.inject(instance)
        override fun inject(helper: SearchFragmentInjector) { helper.dispatchingFragmentInjector = fragmentInjector }
    }

    private inner class MerchantSearchScope : MerchantSearchComponent {
        override fun inject(instance: Fragment) = fragmentInjector.inject(instance)
        override fun inject(helper: SearchFragmentInjector) { helper.dispatchingFragmentInjector = fragmentInjector }
    }

    private fun <T : Any> dispatchingInjector(injectors: Map<Class<out T>, (T) -> Unit>): DispatchingAndroidInjector<T> =
            DispatchingAndroidInjector_Factory.newInstance(
                    injectors.mapValues { (_, inject) ->
                        Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<T> { instance -> AndroidInjector<T> { inject(it) } } }
                    }.mapKeys { it.key as Class<*> },
                    emptyMap())

    private fun injectActivity(activity: BaseActivity<*>) {
        BaseFragmentMembersInjector.injectChildInjector(activity, fragmentInjector)
        BaseFragmentMembersInjector.injectTranslationManager(activity, translationManager)
        BaseFragmentMembersInjector.injectAnalyticsSender(activity, analyticsManager)
        BaseFragmentMembersInjector.injectTopErrorManager(activity, snackbarManager)
        BaseFragmentMembersInjector.injectViewModelFactory(activity, viewModelFactory)
        BaseFragmentMembersInjector.injectToolbarTitleHandler(activity, titleBinder)
    }

    private fun injectFragment(fragment: BaseFragment<*>) {
        BaseDialogMembersInjector.injectViewModelFactory(fragment, viewModelFactory)
        BaseDialogMembersInjector.injectTranslationManager(fragment, translationManager)
        BaseDialogMembersInjector.injectAnalyticsSender(fragment, analyticsManager)
        BaseDialogMembersInjector.injectToolbarTitleHandler(fragment, titleBinder)
        BaseDialogMembersInjector.injectTopErrorManager(fragment, snackbarManager)
        BaseDialogMembersInjector.injectCrashReporter(fragment, a1Crashlytics)
    }
    // endregion

    override val searchFragmentInjector: SearchFragmentInjector
        get() = searchFragmentInjectorInstance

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

    class Builder : AppComponent.Builder {
        private var consumerApp: ConsumerApp? = null

        override fun application(consumerApp: ConsumerApp): AppComponent.Builder = apply { this.consumerApp = consumerApp }

        override fun build(): AppComponent = AppComponentImpl(checkNotNull(consumerApp) { "application must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): AppComponent.Builder = Builder()
    }
}
