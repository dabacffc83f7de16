/*
 * Dagger factory that builds a ReviewsViewModel from CMS content loader, Rx transformer,
 * translation manager and ImageLoaderUtils providers, resolving them anew for each view model that
 * get or createViewModel builds.
 */
package com.brisavia.consumerapp.ui.review;

import com.brisavia.consumerapp.cms.CmsContentLoader;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.image.ImageLoaderUtils;
import com.brisavia.consumerapp.util.translation.TranslationManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReviewsViewModelFactory implements Factory {
  private final Provider<CmsContentLoader> repositoryProvider;

  private final Provider<RxTransformer> utilProvider;

  private final Provider<TranslationManager> schedulerProvider;

  private final Provider<ImageLoaderUtils> navigatorProvider;

  /**
   * Parameter order differs from the magazine factories: the translation manager comes third and
   * navigatorProvider holds the ImageLoaderUtils, so match by type when wiring.
   */
  public ReviewsViewModelFactory(Provider<CmsContentLoader> repositoryProvider,
      Provider<RxTransformer> utilProvider, Provider<TranslationManager> schedulerProvider,
      Provider<ImageLoaderUtils> navigatorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.utilProvider = utilProvider;
    this.schedulerProvider = schedulerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public Object get() {
    return createViewModel();
  }

  public ReviewsViewModel createViewModel() {
    // Each call reads all four providers, left to right, in ReviewsViewModel's constructor order.
    return new ReviewsViewModel(repositoryProvider.get(), utilProvider.get(), schedulerProvider.get(),
        navigatorProvider.get());
  }

  public static ReviewsViewModelFactory create(Provider<CmsContentLoader> repositoryProvider,
      Provider<RxTransformer> utilProvider, Provider<TranslationManager> schedulerProvider,
      Provider<ImageLoaderUtils> navigatorProvider) {
    return new ReviewsViewModelFactory(repositoryProvider, utilProvider, schedulerProvider,
        navigatorProvider);
  }
}
