package com.brisavia.consumerapp.data.search2;

import retrofit2.Retrofit;

/**
 * This writes retrofit6 directly, so that field must stay non-private.
 */
public final class SyncServiceInjector {
  public static void injectService(SearchTemplateRepository.RemoteSearchTemplateSource instance,
      Retrofit retrofit6) {
    instance.retrofit = retrofit6;
  }
}
