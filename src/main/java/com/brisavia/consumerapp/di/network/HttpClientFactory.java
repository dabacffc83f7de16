/*
 * Dagger factory that builds a new InputValidationUseCase on each get call, passing it the
 * EmailValidationUseCase that the injected provider returns at that moment; it caches neither
 * object.
 */
package com.brisavia.consumerapp.di.network;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HttpClientFactory implements Factory<InputValidationUseCase> {
  private final Provider<EmailValidationUseCase> headersProvider;

  public HttpClientFactory(Provider<EmailValidationUseCase> headersProvider) {
    this.headersProvider = headersProvider;
  }

  @Override
  public InputValidationUseCase get() {
    return new InputValidationUseCase(headersProvider.get());
  }

  public static HttpClientFactory create(Provider<EmailValidationUseCase> headersProvider) {
    return new HttpClientFactory(headersProvider);
  }
}
