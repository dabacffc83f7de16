/*
 * Produces the HomePresenter binding by handing AppModule.provideHomeHeader a HomeScreenPresenter,
 * a ClassifiedsHomePresenter and a FeatureSet, each resolved from its own provider. All three are
 * resolved on every get() before the module runs, so both presenter types must be resolvable
 * whenever a HomePresenter is requested.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.di.module.FeatureSet;
import com.brisavia.consumerapp.ui.home.presenter.ClassifiedsHomePresenter;
import com.brisavia.consumerapp.ui.home.presenter.HomePresenter;
import com.brisavia.consumerapp.ui.home.presenter.HomeScreenPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HomeAdapterFactory implements Factory<HomePresenter> {

    private final AppModule module;

    private final Provider<HomeScreenPresenter> homeItemProvider;

    private final Provider<ClassifiedsHomePresenter> homeHolderProvider;

    private final Provider<FeatureSet> homeListenerProvider;

    public HomeAdapterFactory(AppModule module, Provider<HomeScreenPresenter> homeItemProvider,
                              Provider<ClassifiedsHomePresenter> homeHolderProvider,
                              Provider<FeatureSet> homeListenerProvider) {
        // Providers are stored as given; none is checked for null here, so a null provider fails
        // only later inside get().
        this.module = module;
        this.homeItemProvider = homeItemProvider;
        this.homeHolderProvider = homeHolderProvider;
        this.homeListenerProvider = homeListenerProvider;
    }

    @Override
    public HomePresenter get() {
        return provideHomeAdapter();
    }

    public HomePresenter provideHomeAdapter() {
        // Arguments are evaluated left to right: HomeScreenPresenter, then
        // ClassifiedsHomePresenter, then FeatureSet; a null HomePresenter throws
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.provideHomeHeader(this.homeItemProvider.get(),
                this.homeHolderProvider.get(),
                this.homeListenerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public static HomeAdapterFactory create(AppModule module,
                                            Provider<HomeScreenPresenter> homeItemProvider,
                                            Provider<ClassifiedsHomePresenter> homeHolderProvider,
                                            Provider<FeatureSet> homeListenerProvider) {
        return new HomeAdapterFactory(module, homeItemProvider,
                homeHolderProvider, homeListenerProvider);
    }
}
