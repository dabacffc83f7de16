/*
 * Creates TestDriveViewModel objects for Dagger from eight dependencies: an EnquiryUseCase, an
 * RxTransformer, a NavigationManager, a RequestFormPresenter, a ValidationFieldValidator, a
 * TranslationManager, a CrashReporter and a DateFormatter. Each dependency comes from its own
 * provider, which is held in a final field from construction on. No provider is read until get()
 * is called. Every call then reads all eight again and builds a new view model, so the factory
 * itself holds no view model state.
 */
package com.brisavia.consumerapp.ui.testdrive;

import com.brisavia.consumerapp.feature.requestform.EnquiryUseCase;
import com.brisavia.consumerapp.feature.requestform.RequestFormPresenter;
import com.brisavia.consumerapp.domain.factory.ValidationFieldValidator;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.format.DateFormatter;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TestDriveViewModelFactory implements Factory<TestDriveViewModel> {
  /**
   * The type parameter of each provider, not its field name, decides which constructor argument it
   * feeds; this one supplies the EnquiryUseCase that is passed first.
   */
  private final Provider<EnquiryUseCase> repositoryProvider;

  private final Provider<RxTransformer> utilsProvider;

  private final Provider<NavigationManager> navigatorProvider;

  private final Provider<RequestFormPresenter> dealerServiceProvider;

  private final Provider<ValidationFieldValidator> bookingServiceProvider;

  private final Provider<TranslationManager> sessionStoreProvider;

  private final Provider<CrashReporter> analyticsProvider;

  private final Provider<DateFormatter> imageLoaderProvider;

  public TestDriveViewModelFactory(
      Provider<EnquiryUseCase> repositoryProvider,
      Provider<RxTransformer> utilsProvider,
      Provider<NavigationManager> navigatorProvider,
      Provider<RequestFormPresenter> dealerServiceProvider,
      Provider<ValidationFieldValidator> bookingServiceProvider,
      Provider<TranslationManager> sessionStoreProvider,
      Provider<CrashReporter> analyticsProvider,
      Provider<DateFormatter> imageLoaderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.utilsProvider = utilsProvider;
    this.navigatorProvider = navigatorProvider;
    this.dealerServiceProvider = dealerServiceProvider;
    this.bookingServiceProvider = bookingServiceProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.analyticsProvider = analyticsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public TestDriveViewModel get() {
    // All eight values have distinct types. If the order here stops matching the
    // TestDriveViewModel constructor, the build fails to compile rather than quietly passing the
    // wrong object.
    TestDriveViewModel instance =
        new TestDriveViewModel(
            repositoryProvider.get(),
            utilsProvider.get(),
            navigatorProvider.get(),
            dealerServiceProvider.get(),
            bookingServiceProvider.get(),
            sessionStoreProvider.get(),
            analyticsProvider.get(),
            imageLoaderProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor; it takes the same eight providers in the same order.
   */
  public static TestDriveViewModelFactory create(
      Provider<EnquiryUseCase> repositoryProvider,
      Provider<RxTransformer> utilsProvider,
      Provider<NavigationManager> navigatorProvider,
      Provider<RequestFormPresenter> dealerServiceProvider,
      Provider<ValidationFieldValidator> bookingServiceProvider,
      Provider<TranslationManager> sessionStoreProvider,
      Provider<CrashReporter> analyticsProvider,
      Provider<DateFormatter> imageLoaderProvider) {
    return new TestDriveViewModelFactory(
        repositoryProvider,
        utilsProvider,
        navigatorProvider,
        dealerServiceProvider,
        bookingServiceProvider,
        sessionStoreProvider,
        analyticsProvider,
        imageLoaderProvider);
  }
}
