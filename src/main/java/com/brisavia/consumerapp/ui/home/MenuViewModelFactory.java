/*
 * Builds MenuViewModel objects from ten providers: a map from MainMenuItem to MenuListItem, two
 * lists of MenuListItem, and use cases, feature flags, navigation, Rx scheduling and
 * configuration. The constructor and create() only store the providers. provide() resolves every
 * provider once per call, in field order, and passes the results positionally to a new view model.
 * Because two providers share the same list type, their relative order is kept only by position,
 * not by type.
 */
package com.brisavia.consumerapp.ui.home;

import com.brisavia.consumerapp.di.module.FeatureSet;
import com.brisavia.consumerapp.di.profile.SessionUseCase;
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader;
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.config.ConfigurationProvider;
import com.brisavia.consumerapp.util.navigation.MainMenuItem;
import com.brisavia.consumerapp.util.navigation.NavigationManager;

import dagger.internal.Factory;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

public final class MenuViewModelFactory implements Factory {
  /**
   * Provides the MainMenuItem-to-MenuListItem map; a missing key for a route is for the view model
   * to handle, not this factory.
   */
  private final Provider<Map<MainMenuItem, MenuListItem>> menuItemsByRoute;

  /**
   * Provides the first MenuListItem list, passed as the second constructor argument.
   */
  private final Provider<List<MenuListItem>> primaryMenuItems;

  /**
   * Provides the second MenuListItem list, passed third. It has the same type as the field above,
   * so swapping the two in provide() or in the constructor would still compile.
   */
  private final Provider<List<MenuListItem>> secondaryMenuItems;

  /**
   * Typed as a CarLeadUseCase provider and passed fourth.
   */
  private final Provider<CarLeadUseCase> menuFormatter;

  /**
   * Typed as a SessionUseCase provider and passed fifth.
   */
  private final Provider<SessionUseCase> menuTracker;

  /**
   * Typed as a RecentSearchesLoader provider and passed sixth.
   */
  private final Provider<RecentSearchesLoader> menuRepository;

  /**
   * Typed as a FeatureSet provider and passed seventh.
   */
  private final Provider<FeatureSet> analytics;

  private final Provider<NavigationManager> navigator;

  private final Provider<RxTransformer> schedulers;

  /**
   * Typed as a ConfigurationProvider provider and passed last.
   */
  private final Provider<ConfigurationProvider> resourceProvider;

  public MenuViewModelFactory(Provider<Map<MainMenuItem, MenuListItem>> menuItemsByRoute,
      Provider<List<MenuListItem>> primaryMenuItems, Provider<List<MenuListItem>> secondaryMenuItems,
      Provider<CarLeadUseCase> menuFormatter, Provider<SessionUseCase> menuTracker,
      Provider<RecentSearchesLoader> menuRepository, Provider<FeatureSet> analytics,
      Provider<NavigationManager> navigator, Provider<RxTransformer> schedulers,
      Provider<ConfigurationProvider> resourceProvider) {
    this.menuItemsByRoute = menuItemsByRoute;
    this.primaryMenuItems = primaryMenuItems;
    this.secondaryMenuItems = secondaryMenuItems;
    this.menuFormatter = menuFormatter;
    this.menuTracker = menuTracker;
    this.menuRepository = menuRepository;
    this.analytics = analytics;
    this.navigator = navigator;
    this.schedulers = schedulers;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Every call builds a new MenuViewModel. If a provider throws, for example while building one of
   * the menu lists, the call fails before construction and later providers are not asked. Keep the
   * primary list in the second position and the secondary list in the third.
   */
  public MenuViewModel provide() {
    return new MenuViewModel(menuItemsByRoute.get(), primaryMenuItems.get(), secondaryMenuItems.get(), menuFormatter.get(), menuTracker.get(), menuRepository.get(), analytics.get(), navigator.get(), schedulers.get(), resourceProvider.get());
  }

  /**
   * Static shortcut that forwards all ten providers to the constructor in the same order,
   * including the two same-typed lists.
   */
  public static MenuViewModelFactory create(Provider<Map<MainMenuItem, MenuListItem>> menuItemsByRoute,
      Provider<List<MenuListItem>> primaryMenuItems, Provider<List<MenuListItem>> secondaryMenuItems,
      Provider<CarLeadUseCase> menuFormatter, Provider<SessionUseCase> menuTracker,
      Provider<RecentSearchesLoader> menuRepository, Provider<FeatureSet> analytics,
      Provider<NavigationManager> navigator, Provider<RxTransformer> schedulers,
      Provider<ConfigurationProvider> resourceProvider) {
    return new MenuViewModelFactory(menuItemsByRoute, primaryMenuItems, secondaryMenuItems, menuFormatter, menuTracker, menuRepository, analytics, navigator, schedulers, resourceProvider);
  }
}
