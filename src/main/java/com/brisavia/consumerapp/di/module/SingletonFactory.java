/*
 * Hands out one shared, stateless factory instance that creates a new FeatureSetFactory, which
 * needs no dependencies, on every get call.
 */
package com.brisavia.consumerapp.di.module;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<FeatureSetFactory> {
  private static final SingletonFactory INSTANCE = new SingletonFactory();

  @Override
  public FeatureSetFactory get() {
    return new FeatureSetFactory();
  }

  public static SingletonFactory getInstance() {
    return INSTANCE;
  }
}
