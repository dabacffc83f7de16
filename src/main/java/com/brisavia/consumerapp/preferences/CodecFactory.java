/*
 * Produces a new PreferenceFlags for each get() call, handing it the PreferencesStore that
 * encryptorProvider supplies at that moment. The store is fetched lazily, so the factory can exist
 * before any store does.
 */
package com.brisavia.consumerapp.preferences;

import com.brisavia.consumerapp.util.preferences.PreferencesStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CodecFactory implements Factory<PreferenceFlags> {
  private final Provider<PreferencesStore> encryptorProvider;

  public CodecFactory(Provider<PreferencesStore> encryptorProvider) {
    this.encryptorProvider = encryptorProvider;
  }

  @Override
  public PreferenceFlags get() {
    return createInstance();
  }

  public PreferenceFlags createInstance() {
    return new PreferenceFlags(encryptorProvider.get());
  }

  public static CodecFactory create(Provider<PreferencesStore> encryptorProvider) {
    return new CodecFactory(encryptorProvider);
  }
}
