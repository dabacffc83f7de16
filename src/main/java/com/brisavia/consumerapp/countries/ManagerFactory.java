/*
 * Builds a new CountriesProvider on each get call from an asset reader, JSON parser, country
 * formatter and collator, each taken from its provider at that call; create mirrors the
 * constructor.
 */
package com.brisavia.consumerapp.countries;

import com.brisavia.consumerapp.util.AssetReader;
import com.brisavia.consumerapp.util.JsonParser;
import com.brisavia.consumerapp.util.format.CountryFormatter;

import dagger.internal.Factory;

import java.text.Collator;

import javax.inject.Provider;

public final class ManagerFactory implements Factory<CountriesProvider> {
  private final Provider<AssetReader> assetReaderProvider;

  private final Provider<JsonParser> jsonParserProvider;

  private final Provider<CountryFormatter> countryFormatterProvider;

  /**
   * Supplies the java.text Collator used for locale-sensitive string comparison, passed as the
   * fourth constructor argument.
   */
  private final Provider<Collator> collatorProvider;

  public ManagerFactory(Provider<AssetReader> assetReaderProvider,
      Provider<JsonParser> jsonParserProvider, Provider<CountryFormatter> countryFormatterProvider,
      Provider<Collator> collatorProvider) {
    this.assetReaderProvider = assetReaderProvider;
    this.jsonParserProvider = jsonParserProvider;
    this.countryFormatterProvider = countryFormatterProvider;
    this.collatorProvider = collatorProvider;
  }

  @Override
  public CountriesProvider get() {
    // Each provider is asked once per call, so a provider that creates new objects yields a fresh
    // set for every CountriesProvider.
    return new CountriesProvider(assetReaderProvider.get(), jsonParserProvider.get(), countryFormatterProvider.get(), collatorProvider.get());
  }

  public static ManagerFactory create(Provider<AssetReader> assetReaderProvider,
      Provider<JsonParser> jsonParserProvider, Provider<CountryFormatter> countryFormatterProvider,
      Provider<Collator> collatorProvider) {
    return new ManagerFactory(assetReaderProvider, jsonParserProvider, countryFormatterProvider, collatorProvider);
  }
}
