/*
 * Supplies ContactFormViewModel instances built from six providers: an EnquiryUseCase, a
 * RequestFormPresenter, an RxTransformer, a TranslationManager, a ValidationFieldValidator and a
 * CrashReporter. The constructor only stores the providers. Each get() fetches one value from
 * every provider in that order and passes them straight to the view model constructor, so nothing
 * is reused between calls unless a provider itself returns the same object.
 */
package com.brisavia.consumerapp.ui.contactform;

import com.brisavia.consumerapp.domain.factory.ValidationFieldValidator;
import com.brisavia.consumerapp.feature.requestform.EnquiryUseCase;
import com.brisavia.consumerapp.feature.requestform.RequestFormPresenter;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContactFormViewModelFactory implements Factory<ContactFormViewModel> {
  /**
   * Provides the EnquiryUseCase, the first constructor argument.
   */
  private final Provider<EnquiryUseCase> contactFormRepository;

  private final Provider<RequestFormPresenter> contactFormSubmitter;

  private final Provider<RxTransformer> context;

  private final Provider<TranslationManager> resourceProvider;

  /**
   * Provides the ValidationFieldValidator, passed fifth, just before the CrashReporter.
   */
  private final Provider<ValidationFieldValidator> contactFormValidator;

  private final Provider<CrashReporter> tracker;

  public ContactFormViewModelFactory(Provider<EnquiryUseCase> contactFormRepository,
      Provider<RequestFormPresenter> contactFormSubmitter,
      Provider<RxTransformer> context, Provider<TranslationManager> resourceProvider,
      Provider<ValidationFieldValidator> contactFormValidator,
      Provider<CrashReporter> tracker) {
    this.contactFormRepository = contactFormRepository;
    this.contactFormSubmitter = contactFormSubmitter;
    this.context = context;
    this.resourceProvider = resourceProvider;
    this.contactFormValidator = contactFormValidator;
    this.tracker = tracker;
  }

  @Override
  public ContactFormViewModel get() {
    // All six argument types differ, so an order that does not match the view model constructor is
    // a compile error rather than a silent miswiring.
    return new ContactFormViewModel(contactFormRepository.get(), contactFormSubmitter.get(), context.get(), resourceProvider.get(), contactFormValidator.get(), tracker.get());
  }

  public static ContactFormViewModelFactory create(
      Provider<EnquiryUseCase> contactFormRepository,
      Provider<RequestFormPresenter> contactFormSubmitter,
      Provider<RxTransformer> context, Provider<TranslationManager> resourceProvider,
      Provider<ValidationFieldValidator> contactFormValidator,
      Provider<CrashReporter> tracker) {
    return new ContactFormViewModelFactory(contactFormRepository, contactFormSubmitter, context, resourceProvider, contactFormValidator, tracker);
  }
}
