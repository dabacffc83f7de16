/*
 * Dagger factory that builds a CmsDetailsViewModel from CMS content loader, Rx transformer,
 * navigation manager and translation manager providers. create or the constructor stores the
 * providers, and they are resolved only when get or createViewModel runs, once for each view
 * model.
 */
package com.brisavia.consumerapp.ui.magazines;

import com.brisavia.consumerapp.cms.CmsContentLoader;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CmsDetailsViewModelFactory implements Factory {
  private final Provider<CmsContentLoader> repositoryProvider;

  private final Provider<RxTransformer> utilProvider;

  private final Provider<NavigationManager> navigatorProvider;

  private final Provider<TranslationManager> schedulerProvider;

  public CmsDetailsViewModelFactory(Provider<CmsContentLoader> repositoryProvider,
      Provider<RxTransformer> utilProvider, Provider<NavigationManager> navigatorProvider,
      Provider<TranslationManager> schedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.utilProvider = utilProvider;
    this.navigatorProvider = navigatorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Object get() {
    return createViewModel();
  }

  public CmsDetailsViewModel createViewModel() {
    // Argument order must match CmsDetailsViewModel's constructor; schedulerProvider supplies the
    // TranslationManager, so match by type rather than by field name when editing.
    return new CmsDetailsViewModel(repositoryProvider.get(), utilProvider.get(), navigatorProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Static entry point used to build the factory; it adds no state beyond the four providers.
   */
  public static CmsDetailsViewModelFactory create(Provider<CmsContentLoader> repositoryProvider,
      Provider<RxTransformer> utilProvider, Provider<NavigationManager> navigatorProvider,
      Provider<TranslationManager> schedulerProvider) {
    return new CmsDetailsViewModelFactory(repositoryProvider, utilProvider, navigatorProvider,
        schedulerProvider);
  }
}
