package com.brisavia.consumerapp.data.dagger.cache;

import retrofit2.Retrofit;

public final class CacheServiceInjector {
  /**
   * Stores the given Retrofit in the data source's own retrofit field as is, with no null check.
   */
  public static void injectService(GoogleLocationRemoteDataSource instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
