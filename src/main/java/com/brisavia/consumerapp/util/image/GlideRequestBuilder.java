/*
 * Narrows Glide's RequestBuilder so that chained calls keep the GlideRequestBuilder type. This
 * lets callers go on to crossFade and the other typed helpers after any option call. Each method
 * forwards to the Glide superclass and casts the result back. The casts hold only while the
 * superclass returns this builder or a copy of the same runtime class.
 */
package com.brisavia.consumerapp.util.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * RequestBuilder whose chained calls return GlideRequestBuilder.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * The constructor is package-private, so only code in this package, such as
     * GlideRequestManager.as, can create builders.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The option helpers below set the option on this builder itself and return it, not a copy.
     */
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy options) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(options);
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int placeholderId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(placeholderId);
    }

    /**
     * Cross-fades drawable results in; the transition is applied unchecked to the transcode type.
     */
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> crossFade() {
        // The raw TransitionOptions cast lets the drawable cross-fade compile for any
        // TranscodeType. Nothing here stops it from being called on a Bitmap or File builder.
        return (GlideRequestBuilder<TranscodeType>) transition((TransitionOptions) DrawableTransitionOptions.withCrossFade());
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * This String overload sits beside load(Object) so that calls with a string argument resolve
     * here and still return the narrowed type.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(String model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The copy comes from Glide's clone, which is built on Object.clone and so keeps the
        // runtime class; that is why this cast holds.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }
}
