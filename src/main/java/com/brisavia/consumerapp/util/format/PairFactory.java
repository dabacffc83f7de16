/*
 * Builds DistanceFormatter objects for Dagger from a NumberFormatter and a TranslationManager. The
 * two providers are kept from construction and are read only inside get(). Each call makes a new
 * DistanceFormatter, with the NumberFormatter as its first argument and the TranslationManager as
 * its second.
 */
package com.brisavia.consumerapp.util.format;

import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PairFactory implements Factory<DistanceFormatter> {
  private final Provider<NumberFormatter> firstProvider;

  private final Provider<TranslationManager> secondProvider;

  public PairFactory(
      Provider<NumberFormatter> firstProvider, Provider<TranslationManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public DistanceFormatter get() {
    DistanceFormatter instance =
        new DistanceFormatter(this.firstProvider.get(), this.secondProvider.get());
    return instance;
  }

  public static PairFactory create(
      Provider<NumberFormatter> firstProvider, Provider<TranslationManager> secondProvider) {
    return new PairFactory(firstProvider, secondProvider);
  }
}
