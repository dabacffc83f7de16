/*
 * Supplies DocumentCountUseCase instances, each built from the DocumentRepository that the
 * injected provider returns when get() runs. The factory holds no other state and caches nothing.
 */
package com.brisavia.consumerapp.factory.text;

import com.brisavia.consumerapp.data.dagger.session.DocumentRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingleTextFactory implements Factory<DocumentCountUseCase> {
  private final Provider<DocumentRepository> textRepository;

  public SingleTextFactory(Provider<DocumentRepository> textRepository) {
    this.textRepository = textRepository;
  }

  @Override
  public DocumentCountUseCase get() {
    return new DocumentCountUseCase(textRepository.get());
  }

  public static SingleTextFactory create(Provider<DocumentRepository> textRepository) {
    return new SingleTextFactory(textRepository);
  }
}
