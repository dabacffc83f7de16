package com.brisavia.consumerapp.data.equipment.remote;

import retrofit2.Retrofit;

/**
 * Sets the data source's own retrofit field on an existing instance. A null instance throws NullPointerException.
 */
public final class ResponseDocumentInjector {
  public static void injectDocument(EquipmentSearchSource.EquipmentSearchRemoteSource instance,
      Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
