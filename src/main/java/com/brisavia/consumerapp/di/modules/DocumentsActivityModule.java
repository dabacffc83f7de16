/*
 * Declares an injector for DocumentsActivity, plus an abstract AndroidInjector.Builder that is
 * seeded with the activity before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.documents.DocumentsActivity;
import dagger.android.AndroidInjector;

public abstract class DocumentsActivityModule {
    public interface Subcomponent extends AndroidInjector<DocumentsActivity> {
        abstract class Builder extends AndroidInjector.Builder<DocumentsActivity> {
        }
    }
}
