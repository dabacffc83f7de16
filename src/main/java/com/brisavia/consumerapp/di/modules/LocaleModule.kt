/*
 * Fixes the app locale to Spanish for Spain and derives the locale-aware services from it.
 */
package com.brisavia.consumerapp.di.modules

import android.content.Context
import android.location.Geocoder
import com.brisavia.consumerapp.util.locale.LocaleWrapper
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.places.Places
import dagger.Module
import dagger.Provides
import java.text.Collator
import java.util.Locale
import javax.inject.Singleton

@Module
class LocaleModule {

    /**
     * Unscoped, but each call yields an equal Locale; the singleton Collator and Geocoder capture
     * it once.
     */
    @Provides
    fun provideSpanishLocale(): Locale = Locale("es", "es")

    @Provides
    @Singleton
    fun provideLocaleWrapper(locale: Locale): LocaleWrapper = LocaleWrapper(locale)

    @Provides
    @Singleton
    fun provideCollator(locale: Locale): Collator = Collator.getInstance(locale)

    @Provides
    @Singleton
    fun provideGeocoder(context: Context, locale: Locale): Geocoder = Geocoder(context, locale)

    /**
     * Returns an unbuilt builder with the location services and Places geo data APIs added;
     * callers must build and connect the client.
     */
    @Provides
    fun provideGoogleApiClientBuilder(context: Context): GoogleApiClient.Builder =
            GoogleApiClient.Builder(context)
                    .addApi(com.google.android.gms.location.LocationServices.API)
                    .addApi(Places.GEO_DATA_API)
}
