/*
 * Supplies a new SearchTemplateRepository on each get() call, wrapping whatever
 * RemoteSearchTemplateSource the single provider returns at that moment; create only forwards to
 * the constructor.
 */
package com.brisavia.consumerapp.data.search2;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SyncResponseFactory implements Factory<SearchTemplateRepository> {
  private final Provider<SearchTemplateRepository.RemoteSearchTemplateSource> provider;

  public SyncResponseFactory(
      Provider<SearchTemplateRepository.RemoteSearchTemplateSource> provider) {
    this.provider = provider;
  }

  @Override
  public SearchTemplateRepository get() {
    return new SearchTemplateRepository(provider.get());
  }

  public static SyncResponseFactory create(
      Provider<SearchTemplateRepository.RemoteSearchTemplateSource> provider) {
    return new SyncResponseFactory(provider);
  }
}
