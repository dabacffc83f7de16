/*
 * Produces TermsAndConditionsViewModel objects for Dagger; the view model takes no dependencies.
 */
package com.brisavia.consumerapp.ui.termsconditions;

import dagger.internal.Factory;

public final class TermsAndConditionsViewModelFactory
    implements Factory<TermsAndConditionsViewModel> {
  @Override
  public TermsAndConditionsViewModel get() {
    return new TermsAndConditionsViewModel();
  }

  public static TermsAndConditionsViewModelFactory create() {
    // Returns the one shared factory instead of allocating a new one, while get() still builds a
    // new view model on each call.
    return INSTANCE;
  }

  private static final TermsAndConditionsViewModelFactory INSTANCE =
      new TermsAndConditionsViewModelFactory();
}
