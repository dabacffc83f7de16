/*
 * Produces RecentSearchesDataSource objects for Dagger. create() constructs one, passes the
 * PreferencesStore to DatabaseFieldSetter.setNetworkConfig, and then passes the AppDatabase to
 * DatabaseFieldSetter.setAppDatabase. get() forwards to create(), so each call gives a new data
 * source and queries each provider once.
 */
package com.brisavia.consumerapp.data.recentsearches.local;

import com.brisavia.consumerapp.data.base.local.AppDatabase;
import com.brisavia.consumerapp.data.base.local.DatabaseFieldSetter;
import com.brisavia.consumerapp.util.preferences.PreferencesStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalUploadStoreFactory implements Factory<RecentSearchesDataSource> {
  /**
   * Despite the field name, this supplies the PreferencesStore used by setNetworkConfig.
   */
  private final Provider<PreferencesStore> utilProvider;

  private final Provider<AppDatabase> databaseProvider;

  public LocalUploadStoreFactory(Provider<PreferencesStore> utilProvider,
      Provider<AppDatabase> databaseProvider) {
    this.utilProvider = utilProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecentSearchesDataSource get() {
    return create();
  }

  public RecentSearchesDataSource create() {
    RecentSearchesDataSource instance = new RecentSearchesDataSource();
    // Both providers are first queried here, PreferencesStore before AppDatabase. The constructor
    // and of() only store them.
    DatabaseFieldSetter.setNetworkConfig(instance, utilProvider.get());
    DatabaseFieldSetter.setAppDatabase(instance, databaseProvider.get());
    return instance;
  }

  public static LocalUploadStoreFactory of(Provider<PreferencesStore> utilProvider,
      Provider<AppDatabase> databaseProvider) {
    return new LocalUploadStoreFactory(utilProvider, databaseProvider);
  }
}
