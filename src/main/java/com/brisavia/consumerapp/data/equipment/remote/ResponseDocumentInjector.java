package com.brisavia.consumerapp.data.equipment.remote;

import retrofit2.Retrofit;

/**
 * Sets retrofit3 on an existing instance. A null instance throws NullPointerException.
 */
public final class ResponseDocumentInjector {
  public static void injectDocument(EquipmentSearchSource.EquipmentSearchRemoteSource instance,
      Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
