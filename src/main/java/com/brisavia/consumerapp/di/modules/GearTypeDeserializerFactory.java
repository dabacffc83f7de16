/*
 * Supplies a GearType.Deserializer from NetworkModule.provideGearTypeDeserializer, which takes no
 * inputs, so the factory needs only the module.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.domain.classifieds.search.GearType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GearTypeDeserializerFactory implements Factory<GearType.Deserializer> {
    private final NetworkModule module;

    @Override
    public GearType.Deserializer get() {
        return provide();
    }

    public GearType.Deserializer provide() {
        // The module is called anew on each get(). If it returns null, a NullPointerException with
        // the message below is thrown.
        return Preconditions.checkNotNull(
                module.provideGearTypeDeserializer(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public GearTypeDeserializerFactory(NetworkModule module) {
        this.module = module;
    }

    public static GearTypeDeserializerFactory create(NetworkModule module) {
        return new GearTypeDeserializerFactory(module);
    }
}
