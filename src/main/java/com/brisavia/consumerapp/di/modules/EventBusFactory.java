/*
 * Supplies the PublishSubject<Config> from AppModule.provideConfigSubject, which takes no inputs.
 * get() calls it each time, so whether callers share one subject rests on what that method
 * returns; a null return throws NullPointerException.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.domain.config.Config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusFactory implements Factory<io.reactivex.subjects.PublishSubject<Config>> {
  private final AppModule module;

  public EventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public io.reactivex.subjects.PublishSubject<Config> get() {
    return Preconditions.checkNotNull(
        module.provideConfigSubject(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EventBusFactory create(AppModule module) {
    return new EventBusFactory(module);
  }
}
