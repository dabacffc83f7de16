/*
 * Builds a new ValidationFieldValidator on each get call from the value the stored
 * ValidationStrategiesProvider provider returns at that moment; create is a static shorthand for
 * the constructor.
 */
package com.brisavia.consumerapp.domain.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ItemFactory implements Factory<ValidationFieldValidator> {
    private final Provider<ValidationStrategiesProvider> cacheProvider;

    public ItemFactory(final Provider<ValidationStrategiesProvider> cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    public ValidationFieldValidator get() {
        return new ValidationFieldValidator(cacheProvider.get());
    }

    public static ItemFactory create(final Provider<ValidationStrategiesProvider> cacheProvider) {
        return new ItemFactory(cacheProvider);
    }
}
