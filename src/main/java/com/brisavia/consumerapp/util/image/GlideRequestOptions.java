package com.brisavia.consumerapp.util.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows the return type of the RequestOptions chained setters to GlideRequestOptions, so callers
 * can keep chaining without casts. Each override only casts what super returns. If super ever
 * returns an object of another class, it throws ClassCastException.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return p();
    }

    /**
     * The overrides are final, so a subclass cannot undo the narrowed return types.
     */
    @Override
    public final GlideRequestOptions sizeMultiplier(float multiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public final GlideRequestOptions d(boolean flag) {
        return (GlideRequestOptions) super.d(flag);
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
    public final GlideRequestOptions b(int value) {
        return (GlideRequestOptions) super.b(value);
    }

    @Override
    public final GlideRequestOptions c(boolean flag) {
        return (GlideRequestOptions) super.c(flag);
    }

    @Override
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final GlideRequestOptions b(g value) {
        return (GlideRequestOptions) super.b(value);
    }

    @Override
    public final GlideRequestOptions p() {
        return (GlideRequestOptions) super.p();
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
    public final GlideRequestOptions o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final GlideRequestOptions n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final GlideRequestOptions m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final GlideRequestOptions l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final GlideRequestOptions b(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    @Override
    public final GlideRequestOptions k() {
        return (GlideRequestOptions) super.k();
    }

    /**
     * GlideRequestBuilder uses this to copy plain RequestOptions into a fresh GlideRequestOptions.
     */
    @Override
    public final GlideRequestOptions apply(RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public final GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }
}
