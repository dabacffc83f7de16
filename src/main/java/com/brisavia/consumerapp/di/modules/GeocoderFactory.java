/*
 * Creates an android.location.Geocoder for Dagger by pulling a Context and a Locale from two
 * providers and passing both to LocaleModule.provideGeocoder. Both providers are queried on every
 * get(), and the result is null-checked before it is returned.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;
import android.location.Geocoder;

import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GeocoderFactory implements Factory<Geocoder> {

    private final LocaleModule utilModule;

    private final Provider<Context> contextProvider;

    private final Provider<Locale> localeProvider;

    public GeocoderFactory(LocaleModule utilModule, Provider<Context> contextProvider, Provider<Locale> localeProvider) {
        this.utilModule = utilModule;
        this.contextProvider = contextProvider;
        this.localeProvider = localeProvider;
    }

    @Override
    public Geocoder get() {
        return provideGeocoder();
    }

    public Geocoder provideGeocoder() {
        // Java evaluates arguments left to right, so the Context is obtained before the Locale; a
        // null Geocoder throws NullPointerException.
        return Preconditions.checkNotNull(utilModule.provideGeocoder(contextProvider.get(), localeProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GeocoderFactory create(LocaleModule utilModule, Provider<Context> contextProvider, Provider<Locale> localeProvider) {
        return new GeocoderFactory(utilModule, contextProvider, localeProvider);
    }
}
