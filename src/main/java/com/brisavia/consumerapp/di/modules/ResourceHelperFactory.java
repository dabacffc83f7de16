/*
 * Produces an ImageLoaderUtils by passing a Context, resolved from its provider on each get(), to
 * AppModule.provideResourceProvider and rejecting a null result. The factory caches nothing, so
 * each get() makes a fresh module call.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;

import com.brisavia.consumerapp.util.image.ImageLoaderUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourceHelperFactory implements Factory<ImageLoaderUtils> {

    private final AppModule module;

    private final Provider<Context> contextProvider;

    public ResourceHelperFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ImageLoaderUtils get() {
        return provideResourceHelper();
    }

    public ImageLoaderUtils provideResourceHelper() {
        // The Context comes from the provider first; the module runs after that, and a null return
        // throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideResourceProvider(this.contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ResourceHelperFactory create(AppModule module,
                                               Provider<Context> contextProvider) {
        return new ResourceHelperFactory(module, contextProvider);
    }
}
