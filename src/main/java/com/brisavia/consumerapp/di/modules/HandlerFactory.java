/*
 * Supplies an android.os.Handler from AppModule.provideHandler with a null check; the factory
 * takes no providers and keeps no Handler, so every get() asks the module again.
 */
package com.brisavia.consumerapp.di.modules;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory implements Factory<Handler> {

    private final AppModule module;

    public HandlerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Handler get() {
        return provideHandler();
    }

    public Handler provideHandler() {
        // A null Handler raises NullPointerException here.
        return Preconditions.checkNotNull(this.module.provideHandler(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static HandlerFactory create(AppModule module) {
        return new HandlerFactory(module);
    }
}
