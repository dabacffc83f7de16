/*
 * Assembles a DocumentRepository from three parts taken from providers on each get() or create()
 * call: a CmsRemoteSource nested in CmsRepository, a DocumentLocalDataSource and a JsonParser. The
 * local source type is the one SessionLocalFactory builds, though the bindings decide which
 * factory backs modelProvider.
 */
package com.brisavia.consumerapp.data.dagger.session;

import com.brisavia.consumerapp.data.cms.remote.CmsRepository.CmsRemoteSource;
import com.brisavia.consumerapp.data.dagger.session.DocumentRepository.DocumentLocalDataSource;
import com.brisavia.consumerapp.util.JsonParser;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionRepositoryFactory implements Factory {
  private final Provider<CmsRemoteSource> dataSourceProvider;

  private final Provider<DocumentLocalDataSource> modelProvider;

  private final Provider<JsonParser> storeProvider;

  @Override
  public Object get() {
    return create();
  }

  public SessionRepositoryFactory(Provider<CmsRemoteSource> dataSourceProvider, Provider<DocumentLocalDataSource> modelProvider, Provider<JsonParser> storeProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.modelProvider = modelProvider;
    this.storeProvider = storeProvider;
  }

  public DocumentRepository create() {
    // Arguments follow constructor order: remote source, local source, then parser. The providers
    // are queried in that same order, once each per call.
    return new DocumentRepository(dataSourceProvider.get(),
        modelProvider.get(),
        storeProvider.get());
  }

  public static SessionRepositoryFactory create(Provider<CmsRemoteSource> dataSourceProvider,
      Provider<DocumentLocalDataSource> modelProvider, Provider<JsonParser> storeProvider) {
    return new SessionRepositoryFactory(dataSourceProvider, modelProvider, storeProvider);
  }
}
