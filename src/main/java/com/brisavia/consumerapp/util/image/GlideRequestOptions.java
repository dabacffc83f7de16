/*
 * Narrows Glide's RequestOptions so that every option call returns GlideRequestOptions, letting
 * chains of options keep this type without casts where they are used. Each method forwards to the
 * RequestOptions implementation and casts the result. The cast holds as long as that method
 * returns this object or a copy made by clone, because such a copy keeps the runtime class. The
 * class and each of its overrides are final, so no subclass can change these methods.
 * GlideRequestManager stores options of this type and converts plain RequestOptions through apply.
 */
package com.brisavia.consumerapp.util.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public final GlideRequestOptions sizeMultiplier(float multiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public final GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With the flag set to true, a load is served only from the memory or disk caches and is
        // not fetched from its source.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public final GlideRequestOptions placeholder(int value) {
        return (GlideRequestOptions) super.placeholder(value);
    }

    @Override
    public final GlideRequestOptions skipMemoryCache(boolean flag) {
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public final GlideRequestOptions override(int width, int height) {
        // Sets a fixed target size in pixels. For example, override(200, 100) asks for a 200 by
        // 100 pixel result instead of using the size of the target view.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final GlideRequestOptions signature(Key value) {
        return (GlideRequestOptions) super.signature(value);
    }

    @Override
    public final GlideRequestOptions clone() {
        // The copy is made through Object.clone under Glide's clone, so it keeps this class and
        // the cast succeeds.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final <T> GlideRequestOptions set(Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public final GlideRequestOptions apply(BaseRequestOptions<?> options) {
        // Merges the settings of another options object into this one. GlideRequestManager relies
        // on this to turn plain RequestOptions into this class.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final GlideRequestOptions lock() {
        // After lock, Glide rejects further changes to this object. The exception is when
        // autoClone has been set, in which case each change goes to a fresh copy.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }
}
