/*
 * Builds a CarLeadLocalDataSource by field injection, not constructor arguments. create() makes an
 * empty instance, then gives it a PreferencesStore through DatabaseFieldSetter.setNetworkConfig
 * and an AppDatabase through setAppDatabase. get() and the static create(...) both lead to that
 * path, so every request yields a new data source.
 */
package com.brisavia.consumerapp.data.carlead3;

import com.brisavia.consumerapp.data.base.local.AppDatabase;
import com.brisavia.consumerapp.data.base.local.DatabaseFieldSetter;
import com.brisavia.consumerapp.util.preferences.PreferencesStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalDatabaseFactory implements Factory {
  private final Provider<PreferencesStore> prefsProvider;

  private final Provider<AppDatabase> databaseProvider;

  @Override
  public Object get() {
    return create();
  }

  public LocalDatabaseFactory(Provider<PreferencesStore> prefsProvider,
      Provider<AppDatabase> databaseProvider) {
    this.prefsProvider = prefsProvider;
    this.databaseProvider = databaseProvider;
  }

  public CarLeadLocalDataSource create() {
    CarLeadLocalDataSource instance = new CarLeadLocalDataSource();
    // The store is fetched and set before the database, and each create() queries both providers
    // again.
    DatabaseFieldSetter.setNetworkConfig(instance, prefsProvider.get());
    DatabaseFieldSetter.setAppDatabase(instance, databaseProvider.get());
    return instance;
  }

  public static LocalDatabaseFactory create(Provider<PreferencesStore> prefsProvider,
      Provider<AppDatabase> databaseProvider) {
    return new LocalDatabaseFactory(prefsProvider, databaseProvider);
  }
}
