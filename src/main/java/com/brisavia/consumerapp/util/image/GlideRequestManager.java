/*
 * Makes Glide hand out GlideRequestBuilder and GlideRequestOptions, in place of its base types,
 * for requests started through this manager. Typed builders are created in as(), and the base
 * class's asBitmap, asDrawable, asFile and download paths reach it, so their results can be cast
 * down. setRequestOptions makes sure the stored options are of the subclass.
 */
package com.brisavia.consumerapp.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed builder starts here. Returning the subclass is what lets the downcasts in
        // the methods below succeed.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @Override
    public GlideRequestBuilder<File> download(Object o) {
        return (GlideRequestBuilder<File>) super.download(o);
    }

    // Plain options are wrapped so the stored options are always GlideRequestOptions
    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options that are already of the subclass are stored as given. Any others are merged into
        // a fresh GlideRequestOptions through apply, which copies their settings instead of
        // keeping the object that was passed in.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }
}
