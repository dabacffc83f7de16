/*
 * Builds an InternalAnalyticsTracker by first resolving an AnalyticsTracker from its provider and
 * then passing it to AppModule.provideInternalAnalyticsTracker. The dependency is resolved lazily,
 * once per get() call, not when the factory is constructed.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.providers.repositories.AnalyticsTracker;
import com.brisavia.consumerapp.data.analytics.internal.InternalAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataRepositoryFactory implements Factory<InternalAnalyticsTracker> {

    private final AppModule module;

    /**
     * Holding a Provider defers creating the AnalyticsTracker until get() runs; the constructor
     * only stores it.
     */
    private final Provider<AnalyticsTracker> dataSourceProvider;

    public DataRepositoryFactory(AppModule module, Provider<AnalyticsTracker> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public InternalAnalyticsTracker get() {
        return provideDataRepository();
    }

    public InternalAnalyticsTracker provideDataRepository() {
        // Fails with NullPointerException and the fixed message if the module returns null.
        return Preconditions.checkNotNull(this.module.provideInternalAnalyticsTracker(this.dataSourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataRepositoryFactory create(AppModule module,
                                               Provider<AnalyticsTracker> dataSourceProvider) {
        return new DataRepositoryFactory(module, dataSourceProvider);
    }
}
