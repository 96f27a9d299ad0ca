package com.dorroria.atresplayer.tv.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

/**
 * RequestManager that creates AppRequestBuilder instances and keeps its request options
 * as AppRequestOptions.
 */
public class AppRequestManager extends com.bumptech.glide.RequestManager {

    /**
     * Built with the same four arguments as the superclass, which keeps the constructor compatible
     * wherever a RequestManager is created.
     */
    public AppRequestManager(
        Glide glide,
        com.bumptech.glide.manager.Lifecycle lifecycle,
        com.bumptech.glide.manager.RequestManagerTreeNode treeNode,
        Context context
    ) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public synchronized AppRequestManager applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
        return (AppRequestManager) super.applyDefaultRequestOptions(toSet);
    }

    /**
     * All builders from this manager are created here. The casts in asBitmap, asDrawable and the load overloads assume the
     * superclass creates its builders through this method.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (AppRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Drawable drawable) {
        return (AppRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public AppRequestBuilder<Drawable> load(String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * Only an AppRequestOptions ever reaches super.setRequestOptions. Any other options are first applied to a
     * fresh AppRequestOptions, as the class comment promises.
     */
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(toSet));
        }
    }
}
