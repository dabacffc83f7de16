/*
 * Creates DocumentListUseCase instances from a DocumentRepository and a plain String, both
 * resolved from their providers on each get() call.
 */
package com.brisavia.consumerapp.factory.text;

import com.brisavia.consumerapp.data.dagger.session.DocumentRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TextFactory implements Factory<DocumentListUseCase> {
  private final Provider<DocumentRepository> textRepository;

  private final Provider<String> stringProvider;

  public TextFactory(
      Provider<DocumentRepository> textRepository,
      Provider<String> stringProvider) {
    this.textRepository = textRepository;
    this.stringProvider = stringProvider;
  }

  @Override
  public DocumentListUseCase get() {
    // The String is passed second, after the repository. Because its type is plain String, whoever
    // constructs this factory decides which value supplies it.
    return new DocumentListUseCase(textRepository.get(), stringProvider.get());
  }

  public static TextFactory create(
      Provider<DocumentRepository> textRepository,
      Provider<String> stringProvider) {
    return new TextFactory(textRepository, stringProvider);
  }
}
