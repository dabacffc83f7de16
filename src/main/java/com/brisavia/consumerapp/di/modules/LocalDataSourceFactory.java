/*
 * Provides an AddressParser by calling NetworkModule.provideRemoteDataSource with a GsonParser and
 * a CrashReporter. Both come from providers that are asked on each get(), GsonParser first, and
 * nothing is cached between calls.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.data.geocoding.AddressParser;
import com.brisavia.consumerapp.util.GsonParser;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalDataSourceFactory implements Factory<AddressParser> {
    private final NetworkModule module;

    /**
     * TokenStoreFactory builds a GsonParser from a JsonParser. When the component wires the two
     * together, that chain sits upstream of this factory.
     */
    private final Provider<GsonParser> gsonParserProvider;

    private final Provider<CrashReporter> crashReporterProvider;

    public LocalDataSourceFactory(
            NetworkModule module,
            Provider<GsonParser> gsonParserProvider,
            Provider<CrashReporter> crashReporterProvider) {
        this.module = module;
        this.gsonParserProvider = gsonParserProvider;
        this.crashReporterProvider = crashReporterProvider;
    }

    @Override
    public AddressParser get() {
        return provide();
    }

    public AddressParser provide() {
        // If the module returns a null AddressParser, a NullPointerException with the message
        // below is thrown.
        return Preconditions.checkNotNull(
                module.provideRemoteDataSource(
                        gsonParserProvider.get(), crashReporterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LocalDataSourceFactory create(
            NetworkModule module,
            Provider<GsonParser> gsonParserProvider,
            Provider<CrashReporter> crashReporterProvider) {
        return new LocalDataSourceFactory(module, gsonParserProvider, crashReporterProvider);
    }
}
