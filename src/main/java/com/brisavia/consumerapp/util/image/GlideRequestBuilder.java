package com.brisavia.consumerapp.util.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestBuilder whose chained calls return GlideRequestBuilder. Its option helpers keep field b
 * typed as GlideRequestOptions.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return d();
    }

    /**
     * Package-private; GlideRequestManager.as() creates instances through it.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * If e() returns GlideRequestOptions, b is replaced by that object extended with the strategy.
     * Otherwise b is first copied into a new GlideRequestOptions via apply, so earlier settings
     * carry over. This builder itself is changed and returned, not copied.
     */
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy options) {
        if (e() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) e()).diskCacheStrategy(options);
        } else {
            b = new GlideRequestOptions().apply(b).diskCacheStrategy(options);
        }
        return this;
    }

    /**
     * Same wrap-or-extend pattern as diskCacheStrategy, with b(int) taking the placeholder id.
     */
    public GlideRequestBuilder<TranscodeType> placeholder(int placeholderId) {
        if (e() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) e()).b(placeholderId);
        } else {
            b = new GlideRequestOptions().apply(b).b(placeholderId);
        }
        return this;
    }

    /**
     * Same wrap-or-extend pattern, applying m().
     */
    public GlideRequestBuilder<TranscodeType> crossFade() {
        if (e() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) e()).m();
        } else {
            b = new GlideRequestOptions().apply(b).m();
        }
        return this;
    }

    /**
     * Same wrap-or-extend pattern, applying k().
     */
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        if (e() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) e()).k();
        } else {
            b = new GlideRequestOptions().apply(b).k();
        }
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.b(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.b(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }
}
