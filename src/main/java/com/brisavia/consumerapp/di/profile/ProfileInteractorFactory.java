/*
 * Dagger factory that creates a new LoginUseCase on every get call from the LoginRepository its
 * provider currently returns; create is the static way to wire that provider.
 */
package com.brisavia.consumerapp.di.profile;

import com.brisavia.consumerapp.data.dagger.remote.LoginRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileInteractorFactory implements Factory<LoginUseCase> {
  private final Provider<LoginRepository> fileProvider;

  public ProfileInteractorFactory(Provider<LoginRepository> fileProvider) {
    this.fileProvider = fileProvider;
  }

  @Override
  public LoginUseCase get() {
    return new LoginUseCase(fileProvider.get());
  }

  public static ProfileInteractorFactory create(Provider<LoginRepository> fileProvider) {
    return new ProfileInteractorFactory(fileProvider);
  }
}
