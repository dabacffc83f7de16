/*
 * Stateless Dagger factory, shared as one static INSTANCE, whose get returns a new
 * PhoneNumberValidator each time.
 */
package com.brisavia.consumerapp.di.network;

import dagger.internal.Factory;

public final class CookieStoreFactory implements Factory<PhoneNumberValidator> {
  private static final CookieStoreFactory INSTANCE = new CookieStoreFactory();

  @Override
  public PhoneNumberValidator get() {
    return new PhoneNumberValidator();
  }

  public static CookieStoreFactory getInstance() {
    return INSTANCE;
  }
}
