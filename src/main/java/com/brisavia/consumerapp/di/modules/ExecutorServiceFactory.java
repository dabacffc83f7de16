/*
 * Supplies an ExecutorService from AppModule.provideExecutorService, either through a factory
 * instance's get() or directly through the static create, which builds no factory.
 */
package com.brisavia.consumerapp.di.modules;

import java.util.concurrent.ExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExecutorServiceFactory implements Factory<ExecutorService> {

    private AppModule module;

    public ExecutorServiceFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ExecutorService get() {
        return provideExecutorService();
    }

    public ExecutorService provideExecutorService() {
        return Preconditions.checkNotNull(this.module.provideExecutorService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Unlike the other create methods in this package, this one calls the module at once and
     * returns the null-checked executor itself.
     */
    public static ExecutorService create(AppModule module) {
        return Preconditions.checkNotNull(module.provideExecutorService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
