/*
 * Builds the Gson instance for Dagger. On each get() it resolves three deserializers, for
 * GearType, SellerType and ProviderType, from their providers and passes them positionally to
 * AppModule.provideGson. The factory holds only providers, so the deserializers are obtained
 * lazily and again on every call unless their bindings are scoped elsewhere.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.domain.classifieds.search.GearType;
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType;
import com.brisavia.consumerapp.domain.classifieds.search.SellerType;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GsonFactory implements Factory<Gson> {

    private final AppModule module;

    private final Provider<GearType.Deserializer> gearTypeDeserializerProvider;

    private final Provider<SellerType.Deserializer> sellerTypeDeserializerProvider;

    private final Provider<ProviderType.ProviderTypeDeserializer> providerTypeDeserializerProvider;

    public GsonFactory(AppModule module, Provider<GearType.Deserializer> gearTypeDeserializerProvider, Provider<SellerType.Deserializer> sellerTypeDeserializerProvider, Provider<ProviderType.ProviderTypeDeserializer> providerTypeDeserializerProvider) {
        this.module = module;
        this.gearTypeDeserializerProvider = gearTypeDeserializerProvider;
        this.sellerTypeDeserializerProvider = sellerTypeDeserializerProvider;
        this.providerTypeDeserializerProvider = providerTypeDeserializerProvider;
    }

    @Override
    public Gson get() {
        return provideGson();
    }

    public Gson provideGson() {
        // The providers are read left to right, gear then seller then provider type; a null Gson
        // causes NullPointerException with the fixed message.
        return Preconditions.checkNotNull(this.module.provideGson(this.gearTypeDeserializerProvider.get(),
                this.sellerTypeDeserializerProvider.get(),
                this.providerTypeDeserializerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Forwards all four arguments to the constructor; no provider is read here.
     */
    public static GsonFactory create(AppModule module, Provider<GearType.Deserializer> gearTypeDeserializerProvider, Provider<SellerType.Deserializer> sellerTypeDeserializerProvider, Provider<ProviderType.ProviderTypeDeserializer> providerTypeDeserializerProvider) {
        return new GsonFactory(module, gearTypeDeserializerProvider, sellerTypeDeserializerProvider, providerTypeDeserializerProvider);
    }
}
