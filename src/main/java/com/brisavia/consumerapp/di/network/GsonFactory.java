/*
 * Stateless Dagger factory exposed as a single static INSTANCE; each get call returns a new
 * PostCodeValidationUseCase.
 */
package com.brisavia.consumerapp.di.network;

import dagger.internal.Factory;

public final class GsonFactory implements Factory<PostCodeValidationUseCase> {
  private static final GsonFactory INSTANCE = new GsonFactory();

  @Override
  public PostCodeValidationUseCase get() {
    return new PostCodeValidationUseCase();
  }

  public static GsonFactory getInstance() {
    return INSTANCE;
  }
}
