/*
 * Supplies a new TranslationMapper on each get() call, built around the Gson the provider returns
 * then; despite the class name, the product is the mapper, not a Gson.
 */
package com.brisavia.consumerapp.data.repository;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GsonFactory implements Factory<TranslationMapper> {
  private final Provider<Gson> gsonProvider;

  public GsonFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TranslationMapper get() {
    return new TranslationMapper(gsonProvider.get());
  }

  public static GsonFactory create(Provider<Gson> gsonProvider) {
    return new GsonFactory(gsonProvider);
  }
}
