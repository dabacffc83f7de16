/*
 * Supplies a NavigationEventDispatcher from AppModule.provideNavigationEventDispatcher with a null
 * check; the factory keeps no instance, so code needing one shared dispatcher relies on the module
 * or an outer scope returning the same object.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.navigation.NavigationEventDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationDispatcherFactory implements Factory<NavigationEventDispatcher> {

    private final AppModule module;

    public NavigationDispatcherFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public NavigationEventDispatcher get() {
        return provideNavigationDispatcher();
    }

    public NavigationEventDispatcher provideNavigationDispatcher() {
        // NullPointerException with the fixed message if the module returns null.
        return Preconditions.checkNotNull(this.module.provideNavigationEventDispatcher(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NavigationDispatcherFactory create(AppModule module) {
        return new NavigationDispatcherFactory(module);
    }
}
