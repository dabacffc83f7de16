package com.brisavia.consumerapp.data.search2;

import retrofit2.Retrofit;

/**
 * This writes the data source's own retrofit field directly, so that field must stay non-private.
 */
public final class SyncServiceInjector {
  public static void injectService(SearchTemplateRepository.RemoteSearchTemplateSource instance,
      Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
