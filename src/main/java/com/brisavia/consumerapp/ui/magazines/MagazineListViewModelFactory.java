/*
 * Dagger factory that builds a MagazineListViewModel; it takes the same four providers as the CMS
 * details factory plus an ImageLoaderUtils provider. create or the constructor only stores the
 * providers. Each get or createViewModel call resolves all five to build a new view model.
 */
package com.brisavia.consumerapp.ui.magazines;

import com.brisavia.consumerapp.cms.CmsContentLoader;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.image.ImageLoaderUtils;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MagazineListViewModelFactory implements Factory {
  private final Provider<CmsContentLoader> repositoryProvider;

  private final Provider<RxTransformer> utilProvider;

  private final Provider<NavigationManager> navigatorProvider;

  private final Provider<TranslationManager> schedulerProvider;

  private final Provider<ImageLoaderUtils> trackerProvider;

  /**
   * trackerProvider supplies the ImageLoaderUtils; no provider is called here, so a failing
   * provider shows up only when a view model is created.
   */
  public MagazineListViewModelFactory(Provider<CmsContentLoader> repositoryProvider,
      Provider<RxTransformer> utilProvider, Provider<NavigationManager> navigatorProvider,
      Provider<TranslationManager> schedulerProvider, Provider<ImageLoaderUtils> trackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.utilProvider = utilProvider;
    this.navigatorProvider = navigatorProvider;
    this.schedulerProvider = schedulerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public Object get() {
    return createViewModel();
  }

  public MagazineListViewModel createViewModel() {
    // Arguments are positional and read left to right, matching MagazineListViewModel's parameter
    // order; repositoryProvider is the CMS content loader.
    return new MagazineListViewModel(repositoryProvider.get(), utilProvider.get(),
        navigatorProvider.get(), schedulerProvider.get(), trackerProvider.get());
  }

  public static MagazineListViewModelFactory create(Provider<CmsContentLoader> repositoryProvider,
      Provider<RxTransformer> utilProvider, Provider<NavigationManager> navigatorProvider,
      Provider<TranslationManager> schedulerProvider, Provider<ImageLoaderUtils> trackerProvider) {
    return new MagazineListViewModelFactory(repositoryProvider, utilProvider, navigatorProvider,
        schedulerProvider, trackerProvider);
  }
}
