/*
 * Dagger factory that creates a new SessionUseCase on every get call from the LoginRepository its
 * provider currently returns; create is the static way to wire that provider.
 */
package com.brisavia.consumerapp.di.profile;

import com.brisavia.consumerapp.data.dagger.remote.LoginRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileNavigatorFactory implements Factory<SessionUseCase> {
  private final Provider<LoginRepository> fileProvider;

  public ProfileNavigatorFactory(Provider<LoginRepository> fileProvider) {
    this.fileProvider = fileProvider;
  }

  @Override
  public SessionUseCase get() {
    return new SessionUseCase(fileProvider.get());
  }

  public static ProfileNavigatorFactory create(Provider<LoginRepository> fileProvider) {
    return new ProfileNavigatorFactory(fileProvider);
  }
}
