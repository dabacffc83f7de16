/*
 * Produces the BaseHomeManager binding by resolving an OnBoardingHomeManager, a BasicHomeManager
 * and a FeatureSet from their providers and passing them to AppModule.provideHomeManager. Every
 * argument is fetched before the module runs, so both manager types are resolved on every get()
 * and each must be constructible whenever a BaseHomeManager is requested.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.di.module.FeatureSet;
import com.brisavia.consumerapp.ui.home.presenter2.BaseHomeManager;
import com.brisavia.consumerapp.ui.home.presenter2.BasicHomeManager;
import com.brisavia.consumerapp.ui.home.presenter2.OnBoardingHomeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<BaseHomeManager> {

    private final AppModule module;

    private final Provider<OnBoardingHomeManager> homeViewProvider;

    private final Provider<BasicHomeManager> homeRouterProvider;

    private final Provider<FeatureSet> homeListenerProvider;

    public HomePresenterFactory(AppModule module, Provider<OnBoardingHomeManager> homeViewProvider,
                                Provider<BasicHomeManager> homeRouterProvider,
                                Provider<FeatureSet> homeListenerProvider) {
        // Providers are stored unchecked; a null one fails only when get() calls it.
        this.module = module;
        this.homeViewProvider = homeViewProvider;
        this.homeRouterProvider = homeRouterProvider;
        this.homeListenerProvider = homeListenerProvider;
    }

    @Override
    public BaseHomeManager get() {
        return provideHomePresenter();
    }

    public BaseHomeManager provideHomePresenter() {
        // Evaluation order is onboarding manager, basic manager, then FeatureSet; a null result
        // raises NullPointerException with the fixed message.
        return Preconditions.checkNotNull(this.module.provideHomeManager(this.homeViewProvider.get(),
                this.homeRouterProvider.get(),
                this.homeListenerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Forwards to the constructor without touching any provider.
     */
    public static HomePresenterFactory create(AppModule module,
                                              Provider<OnBoardingHomeManager> homeViewProvider,
                                              Provider<BasicHomeManager> homeRouterProvider,
                                              Provider<FeatureSet> homeListenerProvider) {
        return new HomePresenterFactory(module, homeViewProvider,
                homeRouterProvider, homeListenerProvider);
    }
}
