/*
 * Supplies a SingleLiveEvent<String> from AppModule.provideStringRelay and throws if the module
 * returns null; the factory stores no event, so whether observers share one instance is decided by
 * the module or by scoping outside this class.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.base.SingleLiveEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringStateFactory implements Factory<SingleLiveEvent<String>> {

    private final AppModule module;

    public StringStateFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SingleLiveEvent<String> get() {
        return provideStringState();
    }

    public SingleLiveEvent<String> provideStringState() {
        return Preconditions.checkNotNull(this.module.provideStringRelay(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static StringStateFactory create(AppModule module) {
        return new StringStateFactory(module);
    }
}
