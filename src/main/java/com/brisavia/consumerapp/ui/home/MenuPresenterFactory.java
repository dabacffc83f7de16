/*
 * Builds MainMenuItemsBuilder objects from a single FeatureSet provider. The provider is resolved
 * on each provide() call, so every call yields a new builder.
 */
package com.brisavia.consumerapp.ui.home;

import com.brisavia.consumerapp.di.module.FeatureSet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuPresenterFactory implements Factory {
  private final Provider<FeatureSet> menuRepository;

  public MenuPresenterFactory(Provider<FeatureSet> menuRepository) {
    this.menuRepository = menuRepository;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Returns the concrete builder type, while get() returns the same value as Object for the raw
   * Factory interface.
   */
  public MainMenuItemsBuilder provide() {
    return new MainMenuItemsBuilder(menuRepository.get());
  }

  public static MenuPresenterFactory create(Provider<FeatureSet> menuRepository) {
    return new MenuPresenterFactory(menuRepository);
  }
}
