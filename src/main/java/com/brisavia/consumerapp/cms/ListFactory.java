/*
 * Assembles CmsContentLoader instances from five providers: a CmsRepository, a JsonParser, a plain
 * String, a CrashReporter and a DateFormatter. The factory stores the providers untouched. It
 * resolves all five on every get() call and hands the results to the loader in a fixed order.
 */
package com.brisavia.consumerapp.cms;

import com.brisavia.consumerapp.data.cms.remote.CmsRepository;
import com.brisavia.consumerapp.util.JsonParser;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.format.DateFormatter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ListFactory implements Factory<CmsContentLoader> {
  private final Provider<CmsRepository> listRepository;

  private final Provider<JsonParser> resourceProvider;

  /**
   * Because this is a plain String, the compiler cannot tell it apart from any other String value.
   * It is passed as the loader's third argument, so only the parameter order decides where it
   * goes.
   */
  private final Provider<String> stringProvider;

  private final Provider<CrashReporter> analyticsProvider;

  private final Provider<DateFormatter> preferencesProvider;

  public ListFactory(
      Provider<CmsRepository> listRepository,
      Provider<JsonParser> resourceProvider,
      Provider<String> stringProvider,
      Provider<CrashReporter> analyticsProvider,
      Provider<DateFormatter> preferencesProvider) {
    this.listRepository = listRepository;
    this.resourceProvider = resourceProvider;
    this.stringProvider = stringProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CmsContentLoader get() {
    return new CmsContentLoader(
        listRepository.get(),
        resourceProvider.get(),
        stringProvider.get(),
        analyticsProvider.get(),
        preferencesProvider.get());
  }

  public static ListFactory create(
      Provider<CmsRepository> listRepository,
      Provider<JsonParser> resourceProvider,
      Provider<String> stringProvider,
      Provider<CrashReporter> analyticsProvider,
      Provider<DateFormatter> preferencesProvider) {
    return new ListFactory(
        listRepository, resourceProvider, stringProvider, analyticsProvider, preferencesProvider);
  }
}
