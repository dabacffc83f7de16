/*
 * Supplies a SellerType.Deserializer from NetworkModule.provideSellerTypeDeserializer, which needs
 * no inputs. It is shaped like GearTypeDeserializerFactory.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.domain.classifieds.search.SellerType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SellerTypeDeserializerFactory implements Factory<SellerType.Deserializer> {
    private final NetworkModule module;

    public SellerTypeDeserializerFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public SellerType.Deserializer get() {
        return provide();
    }

    public SellerType.Deserializer provide() {
        // The module method is called again on every get(). If it returns a null deserializer, a
        // NullPointerException with the message below is thrown.
        return Preconditions.checkNotNull(
                module.provideSellerTypeDeserializer(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SellerTypeDeserializerFactory create(NetworkModule module) {
        return new SellerTypeDeserializerFactory(module);
    }
}
