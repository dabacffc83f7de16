/*
 * Supplies a BranchRepository by wrapping the BranchRemoteDataSource that the stored provider
 * returns. Each get() goes through create() and builds a new repository.
 */
package com.brisavia.consumerapp.data.branch;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchServiceFactory implements Factory<BranchRepository> {
  private final Provider<BranchRemoteDataSource> provider;

  public SearchServiceFactory(Provider<BranchRemoteDataSource> provider) {
    this.provider = provider;
  }

  @Override
  public BranchRepository get() {
    return create();
  }

  public BranchRepository create() {
    // The provider is asked once per call here and never in the constructor.
    return new BranchRepository(provider.get());
  }

  public static SearchServiceFactory of(Provider<BranchRemoteDataSource> provider) {
    return new SearchServiceFactory(provider);
  }
}
