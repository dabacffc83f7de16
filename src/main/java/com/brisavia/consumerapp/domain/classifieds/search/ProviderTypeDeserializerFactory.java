/*
 * Supplies ProviderTypeDeserializer objects to Dagger through one shared instance that create()
 * returns; each get() call builds a fresh deserializer, which needs no dependencies.
 */
package com.brisavia.consumerapp.domain.classifieds.search;

import com.brisavia.consumerapp.domain.classifieds.search.ProviderType.ProviderTypeDeserializer;

import dagger.internal.Factory;

public final class ProviderTypeDeserializerFactory implements Factory<ProviderTypeDeserializer> {

    /**
     * The factory holds no fields, so one instance built eagerly at class load can serve every
     * caller.
     */
    private final static ProviderTypeDeserializerFactory
            INSTANCE = new ProviderTypeDeserializerFactory();

    @Override
    public ProviderTypeDeserializer get() {
        return createProviderTypeDeserializer();
    }

    public ProviderTypeDeserializer createProviderTypeDeserializer() {
        return new ProviderTypeDeserializer();
    }

    public static ProviderTypeDeserializerFactory create() {
        return INSTANCE;
    }
}
