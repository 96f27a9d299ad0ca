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
    public synchronized AppRequestManager a(com.bumptech.glide.request.RequestOptions toSet) {
        return (AppRequestManager) super.a(toSet);
    }

    /**
     * All builders from this manager are created here. The casts in k, l, r, s, t and u assume the
     * superclass creates its builders through this method.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> b(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(a, this, resourceClass, c);
    }

    @Override
    public AppRequestBuilder<Bitmap> k() {
        return (AppRequestBuilder<Bitmap>) super.k();
    }

    @Override
    public AppRequestBuilder<Drawable> l() {
        return (AppRequestBuilder<Drawable>) super.l();
    }

    @Override
    public AppRequestBuilder<Drawable> r(Bitmap bitmap) {
        return (AppRequestBuilder<Drawable>) super.r(bitmap);
    }

    @Override
    public AppRequestBuilder<Drawable> s(Drawable drawable) {
        return (AppRequestBuilder<Drawable>) super.s(drawable);
    }

    @Override
    public AppRequestBuilder<Drawable> t(Object model) {
        return (AppRequestBuilder<Drawable>) super.t(model);
    }

    @Override
    public AppRequestBuilder<Drawable> u(String string) {
        return (AppRequestBuilder<Drawable>) super.u(string);
    }

    /**
     * Only an AppRequestOptions ever reaches super.z. Any other options are first applied to a
     * fresh AppRequestOptions, as the class comment promises.
     */
    @Override
    protected void z(com.bumptech.glide.request.RequestOptions toSet) {
        if (toSet instanceof AppRequestOptions) {
            super.z(toSet);
        } else {
            super.z(new AppRequestOptions().a(toSet));
        }
    }
}
