/*
 * Builds a new BranchSearchInteractor on every get call from a branch repository and a crash
 * reporter drawn from their providers at that moment; create is a static shorthand for the
 * constructor.
 */
package com.brisavia.consumerapp.branchsearch;

import com.brisavia.consumerapp.data.branch.BranchRepository;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListingFactory implements Factory<BranchSearchInteractor> {
  private final Provider<BranchRepository> branchRepositoryProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public ListingFactory(Provider<BranchRepository> branchRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.branchRepositoryProvider = branchRepositoryProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public BranchSearchInteractor get() {
    // Providers are queried only here, so whether instances are shared depends on the providers
    // passed in.
    return new BranchSearchInteractor(branchRepositoryProvider.get(), crashReporterProvider.get());
  }

  public static ListingFactory create(Provider<BranchRepository> branchRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new ListingFactory(branchRepositoryProvider, crashReporterProvider);
  }
}
