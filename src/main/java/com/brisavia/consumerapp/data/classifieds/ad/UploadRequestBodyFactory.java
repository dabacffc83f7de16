/*
 * Supplies ClassifiedsAdRepository instances for Dagger by passing the provider's
 * ClassifiedsAdRemoteDataSource to the repository constructor. get() delegates to create(), so
 * each call builds a new repository.
 */
package com.brisavia.consumerapp.data.classifieds.ad;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UploadRequestBodyFactory implements Factory<ClassifiedsAdRepository> {
  private final Provider<ClassifiedsAdRepository.ClassifiedsAdRemoteDataSource> provider;

  public UploadRequestBodyFactory(
      Provider<ClassifiedsAdRepository.ClassifiedsAdRemoteDataSource> provider) {
    this.provider = provider;
  }

  @Override
  public ClassifiedsAdRepository get() {
    return create();
  }

  public ClassifiedsAdRepository create() {
    // The provider is consulted once per call; of() and the constructor only store it.
    return new ClassifiedsAdRepository(provider.get());
  }

  public static UploadRequestBodyFactory of(
      Provider<ClassifiedsAdRepository.ClassifiedsAdRemoteDataSource> provider) {
    return new UploadRequestBodyFactory(provider);
  }
}
