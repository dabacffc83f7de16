/*
 * Builds a DocumentLocalDataSource, the type nested in DocumentRepository. It creates an empty
 * instance and sets its PreferencesStore through DatabaseFieldSetter.setNetworkConfig and its
 * AppDatabase through setAppDatabase. Every get() or create() call repeats this, so no instance is
 * reused, though the store and database may be shared if their bindings say so.
 */
package com.brisavia.consumerapp.data.dagger.session;

import com.brisavia.consumerapp.data.base.local.AppDatabase;
import com.brisavia.consumerapp.data.base.local.DatabaseFieldSetter;
import com.brisavia.consumerapp.data.dagger.session.DocumentRepository.DocumentLocalDataSource;
import com.brisavia.consumerapp.util.preferences.PreferencesStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionLocalFactory implements Factory {
  private final Provider<PreferencesStore> prefsProvider;

  private final Provider<AppDatabase> databaseProvider;

  @Override
  public Object get() {
    return create();
  }

  public SessionLocalFactory(Provider<PreferencesStore> prefsProvider, Provider<AppDatabase> databaseProvider) {
    this.prefsProvider = prefsProvider;
    this.databaseProvider = databaseProvider;
  }

  public DocumentLocalDataSource create() {
    DocumentLocalDataSource instance = new DocumentLocalDataSource();
    // The store is fetched and set before the database, and the instance is returned only after
    // both are in place.
    DatabaseFieldSetter.setNetworkConfig(instance, prefsProvider.get());
    DatabaseFieldSetter.setAppDatabase(instance, databaseProvider.get());
    return instance;
  }

  public static SessionLocalFactory create(Provider<PreferencesStore> prefsProvider,
      Provider<AppDatabase> databaseProvider) {
    return new SessionLocalFactory(prefsProvider, databaseProvider);
  }
}
