/*
 * Builds a new TranslationInteractor on each get call from a translation repository, mapper and
 * RxTransformer taken from their providers at that call; create is a static alias for the
 * constructor.
 */
package com.brisavia.consumerapp.countries;

import com.brisavia.consumerapp.data.repository.TranslationMapper;
import com.brisavia.consumerapp.data.repository.TranslationRepository;
import com.brisavia.consumerapp.util.RxTransformer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so a component can ask it for TranslationInteractor instances.
 */
public final class PreferencesFactory implements Factory<TranslationInteractor> {
  private final Provider<TranslationRepository> translationRepositoryProvider;

  private final Provider<TranslationMapper> translationMapperProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public PreferencesFactory(Provider<TranslationRepository> translationRepositoryProvider,
      Provider<TranslationMapper> translationMapperProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.translationRepositoryProvider = translationRepositoryProvider;
    this.translationMapperProvider = translationMapperProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public TranslationInteractor get() {
    // Providers are resolved here, not in the constructor, so building the factory constructs no
    // dependency.
    return new TranslationInteractor(translationRepositoryProvider.get(), translationMapperProvider.get(), rxTransformerProvider.get());
  }

  public static PreferencesFactory create(
      Provider<TranslationRepository> translationRepositoryProvider,
      Provider<TranslationMapper> translationMapperProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    return new PreferencesFactory(translationRepositoryProvider, translationMapperProvider, rxTransformerProvider);
  }
}
