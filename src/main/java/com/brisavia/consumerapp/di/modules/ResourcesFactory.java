/*
 * Supplies Android Resources from AppModule.provideResources, either per get() with a Context
 * taken from its provider or at once through the static create, which takes a Context directly
 * rather than a Provider.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesFactory implements Factory<Resources> {

    private AppModule module;

    private Provider<Context> contextProvider;

    public ResourcesFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Resources get() {
        return provideResources();
    }

    public Resources provideResources() {
        return Preconditions.checkNotNull(this.module.provideResources(this.contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns the Resources themselves instead of a factory, null-checked with the same message as
     * provideResources.
     */
    public static Resources create(AppModule module, Context context) {
        return Preconditions.checkNotNull(module.provideResources(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
