/*
 * Supplies NetworkModule.getReadTime as a Long and reads the module again on every get().
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;

public final class ReadTimeoutFactory implements Factory<Long> {

    private final NetworkModule module;

    public ReadTimeoutFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Long get() {
        return provide();
    }

    public Long provide() {
        // No null check is applied, so the module's value passes through unchanged.
        return module.getReadTime();
    }

    public static ReadTimeoutFactory create(NetworkModule module) {
        return new ReadTimeoutFactory(module);
    }
}
