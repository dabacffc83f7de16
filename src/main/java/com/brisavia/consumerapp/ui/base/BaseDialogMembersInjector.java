/*
 * Static setters that place injected collaborators into the package-visible fields of a
 * BaseFragment, one method per field, so each field can be filled separately without a
 * constructor.
 */
package com.brisavia.consumerapp.ui.base;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.ui.views.snackbar.SnackbarManager;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.title.TitleBinder;
import com.brisavia.consumerapp.util.translation.TranslationManager;

public final class BaseDialogMembersInjector<T extends BaseViewModel> {
  /**
   * Each setter overwrites its field unconditionally and passes null through; a field whose setter
   * is never called keeps whatever value it held before.
   */
  public static <T extends BaseViewModel> void injectToolbarTitleHandler(BaseFragment<T> instance,
      TitleBinder toolbarTitleHandler) {
    instance.toolbarTitleHandler = toolbarTitleHandler;
  }

  public static <T extends BaseViewModel> void injectViewModelFactory(BaseFragment<T> instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static <T extends BaseViewModel> void injectTranslationManager(BaseFragment<T> instance,
      TranslationManager translationManager) {
    instance.translationManager = translationManager;
  }

  public static <T extends BaseViewModel> void injectAnalyticsSender(BaseFragment<T> instance,
      AnalyticsManager analyticsSender) {
    instance.analyticsSender = analyticsSender;
  }

  public static <T extends BaseViewModel> void injectTopErrorManager(BaseFragment<T> instance,
      SnackbarManager topErrorManager) {
    instance.topErrorManager = topErrorManager;
  }

  /**
   * The crash reporter goes into the field a1Crashlytics, the only field here whose name differs
   * from its parameter's.
   */
  public static <T extends BaseViewModel> void injectCrashReporter(BaseFragment<T> instance,
      CrashReporter crashReporter) {
    instance.a1Crashlytics = crashReporter;
  }
}
