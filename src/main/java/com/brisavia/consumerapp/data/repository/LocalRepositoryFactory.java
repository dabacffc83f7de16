/*
 * Builds a TranslationLocalDataSource per get() call. The AssetReader goes to the constructor.
 * Then DatabaseFieldSetter receives the instance twice: once with a PreferencesStore through
 * setNetworkConfig and once with an AppDatabase through setAppDatabase. Each provider is asked
 * once per call.
 */
package com.brisavia.consumerapp.data.repository;

import com.brisavia.consumerapp.data.base.local.AppDatabase;
import com.brisavia.consumerapp.data.base.local.DatabaseFieldSetter;
import com.brisavia.consumerapp.util.AssetReader;
import com.brisavia.consumerapp.util.preferences.PreferencesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalRepositoryFactory implements Factory<TranslationLocalDataSource> {
  private final Provider<AssetReader> dataProvider;

  private final Provider<PreferencesStore> prefsProvider;

  private final Provider<AppDatabase> databaseProvider;

  public LocalRepositoryFactory(Provider<AssetReader> dataProvider,
      Provider<PreferencesStore> prefsProvider, Provider<AppDatabase> databaseProvider) {
    this.dataProvider = dataProvider;
    this.prefsProvider = prefsProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TranslationLocalDataSource get() {
    TranslationLocalDataSource instance = new TranslationLocalDataSource(dataProvider.get());
    // setNetworkConfig takes the PreferencesStore here, so trace it by its argument type rather
    // than its method name; both setters run only after the constructor has returned.
    DatabaseFieldSetter.setNetworkConfig(instance, prefsProvider.get());
    DatabaseFieldSetter.setAppDatabase(instance, databaseProvider.get());
    return instance;
  }

  public static LocalRepositoryFactory create(Provider<AssetReader> dataProvider,
      Provider<PreferencesStore> prefsProvider, Provider<AppDatabase> databaseProvider) {
    return new LocalRepositoryFactory(dataProvider, prefsProvider, databaseProvider);
  }
}
