/*
 * Builds an AppointmentViewModel for Dagger from twelve providers, which the constructor or the
 * static create method stores. Each get() or createViewModel() call resolves every provider once
 * and passes the results, in a fixed order, to the view model's constructor. The factory keeps
 * only the providers, never the resolved objects, so whether two view models share a dependency
 * depends on how each provider is bound.
 */
package com.brisavia.consumerapp.ui.appointment;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.countries.CountriesProvider;
import com.brisavia.consumerapp.di.network.EmailValidationUseCase;
import com.brisavia.consumerapp.di.network.PhoneNumberValidator;
import com.brisavia.consumerapp.di.profile.SessionUseCase;
import com.brisavia.consumerapp.di.repository.AppointmentService;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.format.DateFormatter;
import com.brisavia.consumerapp.util.format.PriceFormatter;
import com.brisavia.consumerapp.util.marketing.MarketingPropertySender;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppointmentViewModelFactory implements Factory<AppointmentViewModel> {

    /**
     * Each field keeps its provider under the name of the matching constructor parameter; the
     * declared generic type, not the name, decides what it supplies, so navigator yields the
     * NavigationManager while tracker yields the TranslationManager.
     */
    private final Provider<NavigationManager> navigator;

    private final Provider<TranslationManager> tracker;

    private final Provider<RxTransformer> schedulers;

    private final Provider<AppointmentService> analytics;

    private final Provider<PhoneNumberValidator> appointmentService;

    private final Provider<EmailValidationUseCase> appointmentRepository;

    private final Provider<CountriesProvider> resourceProvider;

    private final Provider<SessionUseCase> dateFormatter;

    private final Provider<DateFormatter> configuration;

    private final Provider<PriceFormatter> networkMonitor;

    private final Provider<MarketingPropertySender> errorHandler;

    private final Provider<AnalyticsManager> sessionStore;

    /**
     * Delegates to createViewModel so Dagger and direct callers get the same wiring.
     */
    @Override
    public AppointmentViewModel get() {
        return createViewModel();
    }

    /**
     * Only stores references and calls no provider, so building the factory creates no
     * dependencies; nothing is null-checked, so a null provider fails only later, when
     * createViewModel calls get() on it.
     */
    public AppointmentViewModelFactory(
            final Provider<NavigationManager> navigator,
            final Provider<TranslationManager> tracker,
            final Provider<RxTransformer> schedulers,
            final Provider<AppointmentService> analytics,
            final Provider<PhoneNumberValidator> appointmentService,
            final Provider<EmailValidationUseCase> appointmentRepository,
            final Provider<CountriesProvider> resourceProvider,
            final Provider<SessionUseCase> dateFormatter,
            final Provider<DateFormatter> configuration,
            final Provider<PriceFormatter> networkMonitor,
            final Provider<MarketingPropertySender> errorHandler,
            final Provider<AnalyticsManager> sessionStore) {
        this.navigator = navigator;
        this.tracker = tracker;
        this.schedulers = schedulers;
        this.analytics = analytics;
        this.appointmentService = appointmentService;
        this.appointmentRepository = appointmentRepository;
        this.resourceProvider = resourceProvider;
        this.dateFormatter = dateFormatter;
        this.configuration = configuration;
        this.networkMonitor = networkMonitor;
        this.errorHandler = errorHandler;
        this.sessionStore = sessionStore;
    }

    /**
     * Providers are resolved left to right as Java evaluates arguments, navigator first and
     * sessionStore last; an exception from any get() propagates out of this method and no view
     * model is returned.
     */
    public AppointmentViewModel createViewModel() {
        // Arguments are positional and must keep the order of AppointmentViewModel's constructor
        // parameters.
        return new AppointmentViewModel(
                navigator.get(),
                tracker.get(),
                schedulers.get(),
                analytics.get(),
                appointmentService.get(),
                appointmentRepository.get(),
                resourceProvider.get(),
                dateFormatter.get(),
                configuration.get(),
                networkMonitor.get(),
                errorHandler.get(),
                sessionStore.get());
    }

    /**
     * Returns a new factory on every call rather than a cached one, because each factory is tied
     * to the providers passed in here.
     */
    public static AppointmentViewModelFactory create(
            final Provider<NavigationManager> navigator,
            final Provider<TranslationManager> tracker,
            final Provider<RxTransformer> schedulers,
            final Provider<AppointmentService> analytics,
            final Provider<PhoneNumberValidator> appointmentService,
            final Provider<EmailValidationUseCase> appointmentRepository,
            final Provider<CountriesProvider> resourceProvider,
            final Provider<SessionUseCase> dateFormatter,
            final Provider<DateFormatter> configuration,
            final Provider<PriceFormatter> networkMonitor,
            final Provider<MarketingPropertySender> errorHandler,
            final Provider<AnalyticsManager> sessionStore) {
        return new AppointmentViewModelFactory(
                navigator,
                tracker,
                schedulers,
                analytics,
                appointmentService,
                appointmentRepository,
                resourceProvider,
                dateFormatter,
                configuration,
                networkMonitor,
                errorHandler,
                sessionStore);
    }
}
