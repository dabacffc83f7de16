/*
 * Stateless Dagger factory, shared as one static INSTANCE, whose get builds a new
 * EmailValidationUseCase on every call.
 */
package com.brisavia.consumerapp.di.network;

import dagger.internal.Factory;

public final class DefaultHeadersFactory implements Factory<EmailValidationUseCase> {
  private static final DefaultHeadersFactory INSTANCE = new DefaultHeadersFactory();

  @Override
  public EmailValidationUseCase get() {
    return new EmailValidationUseCase();
  }

  public static DefaultHeadersFactory getInstance() {
    return INSTANCE;
  }
}
