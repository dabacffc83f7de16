/*
 * Declares an injector for LoginActivity, plus an abstract AndroidInjector.Builder seeded with
 * that activity before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.login.LoginActivity;
import dagger.android.AndroidInjector;

public abstract class LoginFragmentModule {
    public interface Subcomponent extends AndroidInjector<LoginActivity> {
        abstract class Builder extends AndroidInjector.Builder<LoginActivity> {
        }
    }
}
