/*
 * Produces DocumentsViewModel instances from five providers: an RxTransformer, a
 * DocumentListUseCase, a DocumentCountUseCase, a TranslationManager and a NavigationManager. The
 * providers are captured when the factory is built, and each one is asked for a value only when
 * provide() is called, so a failing dependency shows up at view model creation rather than at
 * factory creation.
 */
package com.brisavia.consumerapp.ui.documents;

import com.brisavia.consumerapp.factory.text.DocumentCountUseCase;
import com.brisavia.consumerapp.factory.text.DocumentListUseCase;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentsViewModelFactory implements Factory {
  private final Provider<RxTransformer> schedulers;

  /**
   * Typed as a DocumentListUseCase provider; it feeds the view model's second parameter.
   */
  private final Provider<DocumentListUseCase> documentRepository;

  /**
   * Typed as a DocumentCountUseCase provider; it feeds the third parameter.
   */
  private final Provider<DocumentCountUseCase> documentFormatter;

  private final Provider<TranslationManager> resourceProvider;

  private final Provider<NavigationManager> navigator;

  public DocumentsViewModelFactory(Provider<RxTransformer> schedulers,
      Provider<DocumentListUseCase> documentRepository, Provider<DocumentCountUseCase> documentFormatter,
      Provider<TranslationManager> resourceProvider, Provider<NavigationManager> navigator) {
    this.schedulers = schedulers;
    this.documentRepository = documentRepository;
    this.documentFormatter = documentFormatter;
    this.resourceProvider = resourceProvider;
    this.navigator = navigator;
  }

  /**
   * Untyped entry point through the raw Factory interface, delegating to provide().
   */
  @Override
  public Object get() {
    return provide();
  }

  /**
   * Builds a new view model on every call. Whether the use cases or transformer are shared between
   * view models depends on how each provider's binding is scoped, not on this code.
   */
  public DocumentsViewModel provide() {
    return new DocumentsViewModel(schedulers.get(), documentRepository.get(), documentFormatter.get(), resourceProvider.get(), navigator.get());
  }

  public static DocumentsViewModelFactory create(Provider<RxTransformer> schedulers,
      Provider<DocumentListUseCase> documentRepository, Provider<DocumentCountUseCase> documentFormatter,
      Provider<TranslationManager> resourceProvider, Provider<NavigationManager> navigator) {
    return new DocumentsViewModelFactory(schedulers, documentRepository, documentFormatter, resourceProvider, navigator);
  }
}
