/*
 * Supplies CarListPresenter objects by taking one value from each of four providers and passing
 * them to SearchModule2.provideSearchViewModel, then rejecting a null result. The constructor and
 * create only store the module and the providers, so nothing is resolved until get is called.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.carequipment.CarEquipmentCache;
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter;
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader;
import com.brisavia.consumerapp.factory.details.RecentSearchesSaver;
import com.brisavia.consumerapp.classifieds.search.ClassifiedsSearchUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryProvidesFactory implements Factory<CarListPresenter> {
    /**
     * Module whose provideSearchViewModel builds the presenter; the same module instance is used
     * by every get call.
     */
    private final SearchModule2 module;

    private final Provider<ClassifiedsSearchUseCase> sourceProvider;

    private final Provider<CarEquipmentCache> mapperProvider;

    private final Provider<RecentSearchesLoader> storeProvider;

    private final Provider<RecentSearchesSaver> configProvider;

    public RepositoryProvidesFactory(final SearchModule2 module, final Provider<ClassifiedsSearchUseCase> sourceProvider, final Provider<CarEquipmentCache> mapperProvider, final Provider<RecentSearchesLoader> storeProvider, final Provider<RecentSearchesSaver> configProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
        this.mapperProvider = mapperProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
    }

    @Override
    public CarListPresenter get() {
        // Each call reads the providers in argument order (source, mapper, store, config) and
        // re-invokes the module method. A null result makes Preconditions.checkNotNull throw
        // NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideSearchViewModel(this.sourceProvider.get(), this.mapperProvider.get(), this.storeProvider.get(), this.configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shorthand for the constructor; none of the arguments are checked for null here.
     */
    public static RepositoryProvidesFactory create(final SearchModule2 module, final Provider<ClassifiedsSearchUseCase> sourceProvider, final Provider<CarEquipmentCache> mapperProvider, final Provider<RecentSearchesLoader> storeProvider, final Provider<RecentSearchesSaver> configProvider) {
        return new RepositoryProvidesFactory(module, sourceProvider, mapperProvider, storeProvider, configProvider);
    }
}
