/*
 * Hands Dagger a ValidationStrategiesProvider obtained from AppModule.provideRepository, with no
 * inputs of its own; a null from the module becomes a NullPointerException carrying the fixed
 * message, and no result is cached between get() calls.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.domain.factory.ValidationStrategiesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainRepositoryFactory implements Factory<ValidationStrategiesProvider> {

    private final AppModule module;

    public DomainRepositoryFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ValidationStrategiesProvider get() {
        return provideDomainRepository();
    }

    public ValidationStrategiesProvider provideDomainRepository() {
        return Preconditions.checkNotNull(this.module.provideRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DomainRepositoryFactory create(AppModule module) {
        return new DomainRepositoryFactory(module);
    }
}
