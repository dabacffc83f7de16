/*
 * Supplies a SingleLiveEvent<Boolean> to Dagger from AppModule.provideBooleanValue and fails fast
 * on null; nothing is cached here, so whether callers share one event depends on the module or on
 * scoping outside this class.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.base.SingleLiveEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BooleanStateFactory implements Factory<SingleLiveEvent<Boolean>> {

    private final AppModule module;

    public BooleanStateFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SingleLiveEvent<Boolean> get() {
        return provideBooleanState();
    }

    public SingleLiveEvent<Boolean> provideBooleanState() {
        // A null from the module becomes a NullPointerException here.
        return Preconditions.checkNotNull(this.module.provideBooleanValue(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BooleanStateFactory create(AppModule module) {
        return new BooleanStateFactory(module);
    }
}
