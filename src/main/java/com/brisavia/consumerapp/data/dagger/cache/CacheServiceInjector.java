package com.brisavia.consumerapp.data.dagger.cache;

import retrofit2.m;

public final class CacheServiceInjector {
  /**
   * Stores the given m in retrofit5 as is, with no null check.
   */
  public static void injectService(GoogleLocationRemoteDataSource instance, m retrofit) {
    instance.retrofit5 = retrofit;
  }
}
