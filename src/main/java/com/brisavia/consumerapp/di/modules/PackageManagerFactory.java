/*
 * Exposes the Android PackageManager by obtaining a Context from its provider on every get(),
 * passing it to AppModule.providePackageManager and null-checking the result; the factory holds no
 * PackageManager of its own.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PackageManagerFactory implements Factory<PackageManager> {

    private final AppModule module;

    /**
     * Deferred, so the Context is looked up when get() runs rather than when the factory is
     * constructed.
     */
    private final Provider<Context> contextProvider;

    public PackageManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PackageManager get() {
        return providePackageManager();
    }

    public PackageManager providePackageManager() {
        return Preconditions.checkNotNull(this.module.providePackageManager(this.contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PackageManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new PackageManagerFactory(module, contextProvider);
    }
}
