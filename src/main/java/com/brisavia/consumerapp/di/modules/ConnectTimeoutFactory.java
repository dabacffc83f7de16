/*
 * Exposes NetworkModule.getConnectTime as a Long factory and reads it from the module on every
 * get() call.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;

/**
 * A {@link Factory} implementation for {@link NetworkModule#getConnectTimeoutSeconds}.
 */
public final class ConnectTimeoutFactory implements Factory<Long> {
    private final NetworkModule module;

    public ConnectTimeoutFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Long get() {
        return provide();
    }

    public Long provide() {
        // Unlike most factories here, this one has no null check, and the module's value is
        // returned as is.
        return (module.getConnectTime());
    }

    public static ConnectTimeoutFactory create(NetworkModule module) {
        return new ConnectTimeoutFactory(module);
    }
}
