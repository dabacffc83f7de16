/*
 * Builds AdRequestSubmitter instances on demand. Each get() call pulls a ClassifiedsAdRepository
 * from the injected provider, so the repository is looked up when a submitter is requested, not
 * when the factory is made.
 */
package com.brisavia.consumerapp.addetails;

import com.brisavia.consumerapp.data.classifieds.ad.ClassifiedsAdRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingleSourceFactory implements Factory<AdRequestSubmitter> {
  private final Provider<ClassifiedsAdRepository> itemRepository;

  public SingleSourceFactory(Provider<ClassifiedsAdRepository> itemRepository) {
    this.itemRepository = itemRepository;
  }

  @Override
  public AdRequestSubmitter get() {
    return new AdRequestSubmitter(itemRepository.get());
  }

  public static SingleSourceFactory create(Provider<ClassifiedsAdRepository> itemRepository) {
    return new SingleSourceFactory(itemRepository);
  }
}
