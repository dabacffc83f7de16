package com.brisavia.consumerapp.util.locale;

import java.io.Serializable;
import java.util.Locale;

/**
 * The app's locale as an injectable value; formatters read it on every call.
 */
public class LocaleWrapper implements Serializable {

    private final Locale locale;

    public LocaleWrapper(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
