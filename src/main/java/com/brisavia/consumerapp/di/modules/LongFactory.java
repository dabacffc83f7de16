/*
 * Supplies a Long from AppModule.provideDebounceMillis without the null check the other factories
 * here apply.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;

public final class LongFactory implements Factory<Long> {

    private final AppModule module;

    public LongFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Long get() {
        return provideLong();
    }

    public Long provideLong() {
        // A null result is returned as is; unboxing it into a primitive long would throw
        // NullPointerException.
        return this.module.provideDebounceMillis(); //allow null
    }

    public static LongFactory create(AppModule module) {
        return new LongFactory(module);
    }
}
