/*
 * Supplies the Context that AppModule.provideApplicationContext derives from the ConsumerApp the
 * provider returns. Each get() call repeats that call, and a null result fails with a
 * NullPointerException carrying the non-@Nullable message instead of being returned.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;

import com.brisavia.consumerapp.ConsumerApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<ConsumerApp> provider;

  public ApplicationContextFactory(AppModule module, Provider<ConsumerApp> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideApplicationContext(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationContextFactory create(AppModule module, Provider<ConsumerApp> provider) {
    return new ApplicationContextFactory(module, provider);
  }
}
