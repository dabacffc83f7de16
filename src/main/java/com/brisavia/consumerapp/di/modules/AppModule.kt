/*
 * Supplies the app-wide bindings: the application Context and services read from it, JSON parsing,
 * preferences, the Room database, event channels, formatters, analytics trackers and the home
 * screen variant. Most providers take the Context that is derived from the ConsumerApp bound in
 * AppComponent. Providers marked @Singleton give one shared instance per component, while the rest
 * build a new object for each injection.
 */
package com.brisavia.consumerapp.di.modules

import android.arch.lifecycle.MutableLiveData
import android.arch.persistence.room.Room
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Handler
import com.brisavia.consumerapp.ConsumerApp
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.adjust.AdjustTracker
import com.brisavia.consumerapp.data.analytics.firebase.FirebaseAnalyticsTracker
import com.brisavia.consumerapp.data.analytics.internal.InternalAnalyticsTracker
import com.brisavia.consumerapp.data.base.local.AppDatabase
import com.brisavia.consumerapp.data.base.local.migration.Migrations
import com.brisavia.consumerapp.domain.classifieds.search.GearType
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType
import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.brisavia.consumerapp.domain.config.Config
import com.brisavia.consumerapp.domain.factory.ValidationStrategiesProvider
import com.brisavia.consumerapp.di.module.FeatureSet
import com.brisavia.consumerapp.di.module.FeatureSetFactory
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.ui.home.presenter.ClassifiedsHomePresenter
import com.brisavia.consumerapp.ui.home.presenter.HomePresenter
import com.brisavia.consumerapp.ui.home.presenter.HomeScreenPresenter
import com.brisavia.consumerapp.ui.home.presenter2.BaseHomeManager
import com.brisavia.consumerapp.ui.home.presenter2.BasicHomeManager
import com.brisavia.consumerapp.ui.home.presenter2.OnBoardingHomeManager
import com.brisavia.consumerapp.countries.PeriodicTicker
import com.brisavia.consumerapp.providers.repositories.AnalyticsTracker
import com.brisavia.consumerapp.util.crash.CrashReporter
import com.brisavia.consumerapp.util.crash.CrashlyticsReporter
import com.brisavia.consumerapp.util.crashlytics.CrashReporter as CrashlyticsCrashReporter
import com.brisavia.consumerapp.util.format.CountryFormatter
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.format.NumberFormatter
import com.brisavia.consumerapp.util.format.PriceFormatter
import com.brisavia.consumerapp.util.locale.LocaleWrapper
import com.brisavia.consumerapp.util.navigation.MainMenuItem
import com.brisavia.consumerapp.util.navigation.NavigationEventDispatcher
import com.brisavia.consumerapp.util.image.ImageLoaderUtils
import com.brisavia.consumerapp.util.image.ResourceProviderImpl
import com.brisavia.consumerapp.util.translation.TranslationManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import io.reactivex.subjects.PublishSubject
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Named
import javax.inject.Singleton

@Module
class AppModule {

    /**
     * Every Context-taking provider in this module receives this application context.
     */
    @Provides
    fun provideApplicationContext(consumerApp: ConsumerApp): Context = consumerApp.applicationContext

    @Provides
    @Singleton
    fun provideConnectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Provides
    fun providePackageManager(context: Context): PackageManager = context.packageManager

    /**
     * Handler() binds to the Looper of the injecting thread and throws if that thread has none;
     * unscoped, so each injection gets its own.
     */
    @Provides
    fun provideHandler(): Handler = Handler()

    /**
     * Registers custom deserializers for GearType, SellerType and ProviderType; the same singleton
     * Gson also backs the Retrofit converter factory below.
     */
    @Provides
    @Singleton
    fun provideGson(gearTypeDeserializer: GearType.Deserializer,
                    sellerTypeDeserializer: SellerType.Deserializer,
                    providerTypeDeserializer: ProviderType.ProviderTypeDeserializer): Gson = GsonBuilder()
            .registerTypeAdapter(GearType::class.java, gearTypeDeserializer)
            .registerTypeAdapter(SellerType::class.java, sellerTypeDeserializer)
            .registerTypeAdapter(ProviderType::class.java, providerTypeDeserializer)
            .create()

    /**
     * Binds the util.crash CrashReporter to CrashlyticsReporter; it is a different type from the
     * aliased CrashlyticsCrashReporter below.
     */
    @Provides
    @Singleton
    fun provideLocalStorage(context: Context): CrashReporter {
        return CrashlyticsReporter(context)
    }

    /**
     * Imported under an alias because its simple name clashes with util.crash.CrashReporter;
     * DateFormatter receives this one.
     */
    @Provides
    @Singleton
    fun provideCrashlyticsWrapper(): CrashlyticsCrashReporter {
        return CrashlyticsCrashReporter()
    }

    @Provides
    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)

    /**
     * Every injectee shares the private appPreferences file.
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("appPreferences", Context.MODE_PRIVATE)

    /**
     * One Room instance for the database consumerDB; the array from Migrations is spread into
     * addMigrations, and a schema version change without a matching migration makes Room fail on
     * open.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(context: Context): AppDatabase {
        return Room.databaseBuilder(context, AppDatabase::class.java, "consumerDB")
            .addMigrations(*Migrations.getMigrations())
            .build()
    }

    /**
     * Unqualified String event channel shared app-wide; the Boolean one further down differs by
     * type argument and qualifier.
     */
    @Provides
    @Singleton
    fun provideStringRelay() = SingleLiveEvent<String>()

    @Provides
    @Singleton
    fun provideNavigationEventDispatcher() = NavigationEventDispatcher()

    /**
     * Shared hot stream of Config; a subscriber only sees values emitted after it subscribes.
     */
    @Provides
    @Singleton
    fun provideConfigSubject(): PublishSubject<Config> = PublishSubject.create()

    @Provides
    @Singleton
    fun provideResourceProvider(context: Context): ImageLoaderUtils = ResourceProviderImpl(context)

    @Provides
    fun provideResources(context: Context): Resources = context.resources

    /**
     * Qualified by ExecutorAnnotation; unscoped, so each injection point gets a separate cached
     * pool that creates threads on demand and ends idle ones after sixty seconds.
     */
    @Provides
    @ExecutorAnnotation
    fun provideExecutorService(): ExecutorService = Executors.newCachedThreadPool()

    /**
     * Unscoped: each injectee gets its own MutableLiveData, so this binding does not share
     * navigation state between classes.
     */
    @Provides
    fun provideNavigationLiveData(): MutableLiveData<MainMenuItem> = MutableLiveData()

    @Provides
    fun provideNumberFormatter(localeWrapper: LocaleWrapper, a1Crashlytics: CrashlyticsCrashReporter): DateFormatter =
            DateFormatter(localeWrapper, a1Crashlytics)

    @Provides
    fun provideLocaleNumberFormatter(localeWrapper: LocaleWrapper): NumberFormatter =
            NumberFormatter(localeWrapper)

    @Provides
    fun providePriceFormatter(localeWrapper: LocaleWrapper): CountryFormatter =
            CountryFormatter(localeWrapper)

    /**
     * The currency argument comes from the CurrencyQualifier binding, so each new PriceFormatter
     * triggers a fresh translation lookup.
     */
    @Provides
    fun provideCurrencyFormatter(localeWrapper: LocaleWrapper,
                                 @CurrencyQualifier currency: String
    ): PriceFormatter = PriceFormatter(localeWrapper, currency)

    /**
     * The qualifier keeps this translated String apart from the unqualified String binding at the
     * end of the module.
     */
    @Provides
    @CurrencyQualifier
    fun provideCurrencyCode(translationManager: TranslationManager) : String{
        return translationManager.translate("consumerapp_General_Currency")
    }

    @Provides
    @Singleton
    fun provideFirebaseAnalyticsTracker(context: Context) = FirebaseAnalyticsTracker(FirebaseAnalytics.getInstance(context))

    @Provides
    @Singleton
    fun provideInternalAnalyticsTracker(internalTrackerUseCase: AnalyticsTracker) =
            InternalAnalyticsTracker(internalTrackerUseCase)

    @Provides
    @Singleton
    fun provideAdjustAnalyticsTracker(context: Context) = AdjustTracker(context)

    /**
     * Wraps the three singleton trackers above in one AnalyticsManager shared by all callers.
     */
    @Provides
    @Singleton
    fun provideAnalyticsTracker(firebaseAnalyticsTracker: FirebaseAnalyticsTracker,
                                internalAnalyticsTracker: InternalAnalyticsTracker,
                                adjustAnalyticsTracker: AdjustTracker) =
            AnalyticsManager(firebaseAnalyticsTracker, internalAnalyticsTracker, adjustAnalyticsTracker)

    @Provides
    @Singleton
    fun provideConfigProvider() = PeriodicTicker()

    /**
     * Named by ConsumerApp.USER_SESSION_EXPIRED; unscoped, so each injection point receives a
     * separate SingleLiveEvent instance.
     */
    @Provides
    @Named(ConsumerApp.USER_SESSION_EXPIRED)
    fun provideBooleanValue() = SingleLiveEvent<Boolean>()

    @Provides
    fun provideRepository() = ValidationStrategiesProvider()

    /**
     * Built from createEmptySet(); as a singleton, it fixes the home manager and presenter choices
     * below for the component's lifetime.
     */
    @Provides
    @Singleton
    fun provideAppFeaturesConfig(businessFeaturesDelegate: FeatureSetFactory): FeatureSet =
            FeatureSet(businessFeaturesDelegate.createEmptySet())

    /**
     * Dagger constructs both candidates before this runs; hasDefaultFeature() true selects
     * BasicHomeManager, false selects OnBoardingHomeManager, and the pick is cached as a
     * singleton.
     */
    @Provides
    @Singleton
    fun provideHomeManager(
            defaultHomeManager: OnBoardingHomeManager,
            classifiedsHomeManager: BasicHomeManager,
            appFeaturesConfig: FeatureSet
    ): BaseHomeManager {
        return if (appFeaturesConfig.hasDefaultFeature()) {
            classifiedsHomeManager
        } else {
            defaultHomeManager
        }
    }

    /**
     * Mirrors the check above: true gives ClassifiedsHomePresenter, false gives
     * HomeScreenPresenter, so manager and presenter stay paired.
     */
    @Provides
    @Singleton
    fun provideHomeHeader(
            defaultHomeHeader: HomeScreenPresenter,
            classifiedsHomeHeader: ClassifiedsHomePresenter,
            appFeaturesConfig: FeatureSet
    ): HomePresenter {
        return if (appFeaturesConfig.hasDefaultFeature()) {
            classifiedsHomeHeader
        } else {
            defaultHomeHeader
        }
    }

    /**
     * Unqualified, so any plain String injection in this graph receives this fixed literal.
     */
    @Provides
    fun provideCurrencyCodeString(): String = "15001"

    /**
     * Any unqualified Long injection receives 500.
     */
    @Provides
    fun provideDebounceMillis(): Long = 500L
}
