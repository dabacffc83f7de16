/*
 * Supplies the AppDatabase from AppModule.provideAppDatabase, given the Context from
 * contextProvider. Nothing here caches it, so each get() asks the module again, and a null return
 * throws NullPointerException rather than reaching the caller.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;

import com.brisavia.consumerapp.data.base.local.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public DatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return Preconditions.checkNotNull(
        module.provideAppDatabase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new DatabaseFactory(module, contextProvider);
  }
}
