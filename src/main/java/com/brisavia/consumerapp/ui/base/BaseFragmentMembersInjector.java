/*
 * Static setters that fill the package-visible fields of a BaseActivity, including the
 * DispatchingAndroidInjector used for support fragments. Each method assigns one field with no
 * check, so the activity sees null wherever a setter was skipped or given null.
 */
package com.brisavia.consumerapp.ui.base;

import android.support.v4.app.Fragment;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.ui.views.snackbar.SnackbarManager;
import com.brisavia.consumerapp.util.title.TitleBinder;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.android.DispatchingAndroidInjector;

public final class BaseFragmentMembersInjector<T extends BaseViewModel> {
  public static <T extends BaseViewModel> void injectToolbarTitleHandler(BaseActivity<T> instance,
      TitleBinder toolbarTitleHandler) {
    instance.toolbarTitleHandler = toolbarTitleHandler;
  }

  public static <T extends BaseViewModel> void injectViewModelFactory(BaseActivity<T> instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Stores the dagger.android DispatchingAndroidInjector<Fragment>, which performs member
   * injection for Fragment instances by looking up an injector for each fragment's class; unlike
   * the other fields, it is meant for fragments rather than for the activity itself.
   */
  public static <T extends BaseViewModel> void injectChildInjector(BaseActivity<T> instance,
      DispatchingAndroidInjector<Fragment> dispatchingFragmentInjector) {
    instance.dispatchingFragmentInjector = dispatchingFragmentInjector;
  }

  public static <T extends BaseViewModel> void injectTranslationManager(BaseActivity<T> instance,
      TranslationManager translationManager) {
    instance.translationManager = translationManager;
  }

  public static <T extends BaseViewModel> void injectAnalyticsSender(BaseActivity<T> instance,
      AnalyticsManager analyticsSender) {
    instance.analyticsSender = analyticsSender;
  }

  public static <T extends BaseViewModel> void injectTopErrorManager(BaseActivity<T> instance,
      SnackbarManager topErrorManager) {
    instance.topErrorManager = topErrorManager;
  }
}
