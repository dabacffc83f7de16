/*
 * Wires a ClassifiedsSearchUseCase from a SearchTemplateRepository and a CrashReporter, each taken
 * from its provider when get() runs.
 */
package com.brisavia.consumerapp.classifieds.search;

import com.brisavia.consumerapp.data.search2.SearchTemplateRepository;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OptionFactory implements Factory<ClassifiedsSearchUseCase> {
  private final Provider<SearchTemplateRepository> optionRepository;

  private final Provider<CrashReporter> analyticsProvider;

  public OptionFactory(
      Provider<SearchTemplateRepository> optionRepository,
      Provider<CrashReporter> analyticsProvider) {
    this.optionRepository = optionRepository;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ClassifiedsSearchUseCase get() {
    return new ClassifiedsSearchUseCase(optionRepository.get(), analyticsProvider.get());
  }

  /**
   * Static equivalent of the constructor: it returns a new factory holding the same two providers.
   * No use case is built until get() is called on the result.
   */
  public static OptionFactory create(
      Provider<SearchTemplateRepository> optionRepository,
      Provider<CrashReporter> analyticsProvider) {
    return new OptionFactory(optionRepository, analyticsProvider);
  }
}
