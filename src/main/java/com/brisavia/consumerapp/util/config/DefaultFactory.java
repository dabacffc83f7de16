/*
 * Supplies new ConfigurationProvider objects to Dagger. The provider needs no inputs, so create()
 * hands back a single shared factory.
 */
package com.brisavia.consumerapp.util.config;

import dagger.internal.Factory;

public final class DefaultFactory implements Factory<ConfigurationProvider> {
  @Override
  public ConfigurationProvider get() {
    ConfigurationProvider instance = new ConfigurationProvider();
    return instance;
  }

  public static DefaultFactory create() {
    return INSTANCE;
  }

  private static final DefaultFactory INSTANCE = new DefaultFactory();
}
