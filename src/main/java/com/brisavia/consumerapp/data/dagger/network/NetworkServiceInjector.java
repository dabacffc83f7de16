package com.brisavia.consumerapp.data.dagger.network;

import com.brisavia.consumerapp.data.dagger.network.EnquiryRepository.EnquiryRemoteDataSource;
import retrofit2.Retrofit;

public final class NetworkServiceInjector {
  /**
   * Stores the given Retrofit in the data source's own retrofit field as is, with no null check.
   */
  public static void injectService(EnquiryRemoteDataSource instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
