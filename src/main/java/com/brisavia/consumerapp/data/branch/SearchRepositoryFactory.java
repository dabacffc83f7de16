/*
 * Builds BranchRemoteDataSource objects for Dagger. create() makes one with the no-argument
 * constructor, then passes a Retrofit and a CrashReporter to the ModelFieldSetters methods, in
 * that order. get() only delegates to create(), so each call returns a new data source and asks
 * each provider for one value.
 */
package com.brisavia.consumerapp.data.branch;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class SearchRepositoryFactory implements Factory<BranchRemoteDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CrashReporter> utilProvider;

  public SearchRepositoryFactory(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider) {
    this.retrofitProvider = retrofitProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public BranchRemoteDataSource get() {
    return create();
  }

  public BranchRemoteDataSource create() {
    BranchRemoteDataSource instance = new BranchRemoteDataSource();
    // The providers are first asked for values here; the constructor and of() only store them, so
    // building the factory does not resolve either dependency.
    ModelFieldSetters.setRetrofit(instance, retrofitProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, utilProvider.get());
    return instance;
  }

  public static SearchRepositoryFactory of(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider) {
    return new SearchRepositoryFactory(retrofitProvider, utilProvider);
  }
}
