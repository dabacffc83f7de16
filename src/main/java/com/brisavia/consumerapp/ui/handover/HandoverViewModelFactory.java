/*
 * Creates HandoverViewModel objects from seven providers covering navigation, Rx scheduling,
 * translation, price and date formatting, a PeriodicTicker and a SingleLiveEvent of Boolean. The
 * providers are stored unchanged by the constructor and by create(). provide() resolves them in
 * field order and passes them positionally into a new view model.
 */
package com.brisavia.consumerapp.ui.handover;

import com.brisavia.consumerapp.countries.PeriodicTicker;
import com.brisavia.consumerapp.ui.base.SingleLiveEvent;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.format.DateFormatter;
import com.brisavia.consumerapp.util.format.PriceFormatter;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandoverViewModelFactory implements Factory {
  private final Provider<NavigationManager> navigator;

  private final Provider<RxTransformer> schedulers;

  private final Provider<TranslationManager> resourceProvider;

  /**
   * Typed as a PriceFormatter provider and passed as the fourth constructor argument.
   */
  private final Provider<PriceFormatter> handoverRepository;

  private final Provider<DateFormatter> eventBus;

  /**
   * Typed as a PeriodicTicker provider and passed as the sixth constructor argument.
   */
  private final Provider<PeriodicTicker> userPreferences;

  /**
   * Supplies the SingleLiveEvent given to each view model; whether separate view models receive
   * separate event objects depends on the provider's binding.
   */
  private final Provider<SingleLiveEvent<Boolean>> loadingState;

  public HandoverViewModelFactory(Provider<NavigationManager> navigator,
      Provider<RxTransformer> schedulers, Provider<TranslationManager> resourceProvider,
      Provider<PriceFormatter> handoverRepository, Provider<DateFormatter> eventBus,
      Provider<PeriodicTicker> userPreferences, Provider<SingleLiveEvent<Boolean>> loadingState) {
    this.navigator = navigator;
    this.schedulers = schedulers;
    this.resourceProvider = resourceProvider;
    this.handoverRepository = handoverRepository;
    this.eventBus = eventBus;
    this.userPreferences = userPreferences;
    this.loadingState = loadingState;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Every call constructs a new HandoverViewModel. An exception from any provider aborts the call
   * before construction, and the later providers are not queried.
   */
  public HandoverViewModel provide() {
    return new HandoverViewModel(navigator.get(), schedulers.get(), resourceProvider.get(), handoverRepository.get(), eventBus.get(), userPreferences.get(), loadingState.get());
  }

  public static HandoverViewModelFactory create(Provider<NavigationManager> navigator,
      Provider<RxTransformer> schedulers, Provider<TranslationManager> resourceProvider,
      Provider<PriceFormatter> handoverRepository, Provider<DateFormatter> eventBus,
      Provider<PeriodicTicker> userPreferences, Provider<SingleLiveEvent<Boolean>> loadingState) {
    return new HandoverViewModelFactory(navigator, schedulers, resourceProvider, handoverRepository, eventBus, userPreferences, loadingState);
  }
}
