package com.brisavia.consumerapp.data.classifieds.ad;

import retrofit2.Retrofit;

/**
 * Sets the data source's own retrofit field on an existing instance. A null instance throws NullPointerException.
 */
public final class DocumentInjector {
  public static void injectDocument(ClassifiedsAdRepository.ClassifiedsAdRemoteDataSource instance,
      Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
