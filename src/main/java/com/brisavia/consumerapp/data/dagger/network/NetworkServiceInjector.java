package com.brisavia.consumerapp.data.dagger.network;

import com.brisavia.consumerapp.data.dagger.network.EnquiryRepository.EnquiryRemoteDataSource;
import retrofit2.m;

public final class NetworkServiceInjector {
  /**
   * Stores the given m in retrofit4 as is, with no null check.
   */
  public static void injectService(EnquiryRemoteDataSource instance, m retrofit) {
    instance.retrofit4 = retrofit;
  }
}
