/*
 * Declares an injector for MainActivity, plus an abstract AndroidInjector.Builder seeded with that
 * activity before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.home.MainActivity;
import dagger.android.AndroidInjector;

public abstract class MainActivityModule {
    public interface Subcomponent extends AndroidInjector<MainActivity> {
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
