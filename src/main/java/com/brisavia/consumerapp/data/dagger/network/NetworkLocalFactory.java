/*
 * Makes a RecentSearchesLocalDataSource by creating it empty, then setting a PreferencesStore
 * through DatabaseFieldSetter.setNetworkConfig and an AppDatabase through setAppDatabase. get()
 * just calls create(), so each request yields a new instance with both fields set before it is
 * returned.
 */
package com.brisavia.consumerapp.data.dagger.network;

import com.brisavia.consumerapp.data.base.local.AppDatabase;
import com.brisavia.consumerapp.data.base.local.DatabaseFieldSetter;
import com.brisavia.consumerapp.util.preferences.PreferencesStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkLocalFactory implements Factory {
  private final Provider<PreferencesStore> prefsProvider;

  private final Provider<AppDatabase> databaseProvider;

  @Override
  public Object get() {
    return create();
  }

  public NetworkLocalFactory(Provider<PreferencesStore> prefsProvider,
      Provider<AppDatabase> databaseProvider) {
    this.prefsProvider = prefsProvider;
    this.databaseProvider = databaseProvider;
  }

  public RecentSearchesLocalDataSource create() {
    RecentSearchesLocalDataSource instance = new RecentSearchesLocalDataSource();
    // The store goes in before the database, and each create() asks both providers again.
    DatabaseFieldSetter.setNetworkConfig(instance, prefsProvider.get());
    DatabaseFieldSetter.setAppDatabase(instance, databaseProvider.get());
    return instance;
  }

  public static NetworkLocalFactory create(Provider<PreferencesStore> prefsProvider,
      Provider<AppDatabase> databaseProvider) {
    return new NetworkLocalFactory(prefsProvider, databaseProvider);
  }
}
