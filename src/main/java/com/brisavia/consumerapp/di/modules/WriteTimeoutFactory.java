/*
 * Supplies a Long from NetworkModule.getDefaultRetry and reads it again on every get().
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;

public final class WriteTimeoutFactory implements Factory<Long> {
    private final NetworkModule module;

    public WriteTimeoutFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Long get() {
        return provide();
    }

    public Long provide() {
        // No null check is applied, so the value goes out exactly as the module returns it.
        return module.getDefaultRetry();
    }

    public static WriteTimeoutFactory create(NetworkModule module) {
        return new WriteTimeoutFactory(module);
    }
}
