/*
 * Builds SnackbarManager instances for Dagger from a Context provider and a Handler provider that
 * are kept from construction. Each get() reads both providers and returns a new SnackbarManager,
 * with the Context first and the Handler second to match the manager's constructor.
 */
package com.brisavia.consumerapp.ui.views.snackbar;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextHandlerFactory implements Factory<SnackbarManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Handler> handlerProvider;

  public ContextHandlerFactory(
      Provider<Context> contextProvider, Provider<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public SnackbarManager get() {
    SnackbarManager instance =
        new SnackbarManager(this.contextProvider.get(), this.handlerProvider.get());
    return instance;
  }

  public static ContextHandlerFactory create(
      Provider<Context> contextProvider, Provider<Handler> handlerProvider) {
    return new ContextHandlerFactory(contextProvider, handlerProvider);
  }
}
