/*
 * Declares an injector for ContactFormActivity, plus an abstract AndroidInjector.Builder that is
 * seeded with the activity instance before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.contactform.ContactFormActivity;
import dagger.android.AndroidInjector;

public abstract class ContactFormActivityModule {
    public interface Subcomponent extends AndroidInjector<ContactFormActivity> {
        abstract class Builder extends AndroidInjector.Builder<ContactFormActivity> {
        }
    }
}
