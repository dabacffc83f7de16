/*
 * Supplies the ConnectivityManager that AppModule.provideConnectivityManager returns for the
 * current Context from contextProvider. The module method is invoked on every get(), and
 * Preconditions.checkNotNull turns a null result into a NullPointerException with the fixed
 * message, so callers never receive null.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ConnectivityManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return Preconditions.checkNotNull(
        module.provideConnectivityManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConnectivityManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ConnectivityManagerFactory(module, contextProvider);
  }
}
