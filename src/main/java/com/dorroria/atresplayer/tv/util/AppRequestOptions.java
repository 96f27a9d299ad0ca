package com.dorroria.atresplayer.tv.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose chained calls return AppRequestOptions.
 */
public final class AppRequestOptions extends RequestOptions {
    /**
     * Each override only narrows the return type, so chained calls keep the AppRequestOptions
     * type. Every cast holds only while the superclass call returns an AppRequestOptions.
     */
    @Override
    public AppRequestOptions g() {
        return (AppRequestOptions) super.g();
    }

    /**
     * The cast relies on the superclass clone returning an object of this runtime class.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions i(Class<?> resourceClass) {
        return (AppRequestOptions) super.i(resourceClass);
    }

    @Override
    public AppRequestOptions j(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.j(strategy);
    }

    @Override
    public AppRequestOptions l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public AppRequestOptions m(DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.m(downsampleStrategy);
    }

    @Override
    public AppRequestOptions n(int resourceId) {
        return (AppRequestOptions) super.n(resourceId);
    }

    @Override
    public AppRequestOptions o(Drawable drawable) {
        return (AppRequestOptions) super.o(drawable);
    }

    @Override
    public AppRequestOptions p(int resourceId) {
        return (AppRequestOptions) super.p(resourceId);
    }

    @Override
    public AppRequestOptions q() {
        return (AppRequestOptions) super.q();
    }

    @Override
    public AppRequestOptions U() {
        return (AppRequestOptions) super.U();
    }

    @Override
    public AppRequestOptions V() {
        return (AppRequestOptions) super.V();
    }

    @Override
    public AppRequestOptions W() {
        return (AppRequestOptions) super.W();
    }

    @Override
    public AppRequestOptions X() {
        return (AppRequestOptions) super.X();
    }

    @Override
    public AppRequestOptions b0(int overrideWidth, int overrideHeight) {
        return (AppRequestOptions) super.b0(overrideWidth, overrideHeight);
    }

    @Override
    public AppRequestOptions c0(int size) {
        return (AppRequestOptions) super.c0(size);
    }

    @Override
    public AppRequestOptions d0(Drawable drawable) {
        return (AppRequestOptions) super.d0(drawable);
    }

    @Override
    public AppRequestOptions e0(com.bumptech.glide.Priority priority) {
        return (AppRequestOptions) super.e0(priority);
    }

    /**
     * The type parameter ties the value to its Option, so a mismatched value type fails at compile
     * time.
     */
    @Override
    public <Y> AppRequestOptions j0(Option<Y> option, Y value) {
        return (AppRequestOptions) super.j0(option, value);
    }

    @Override
    public AppRequestOptions k0(com.bumptech.glide.load.Key key) {
        return (AppRequestOptions) super.k0(key);
    }

    @Override
    public AppRequestOptions l0(float sizeMultiplier) {
        return (AppRequestOptions) super.l0(sizeMultiplier);
    }

    @Override
    public AppRequestOptions m0(boolean skipMemoryCache) {
        return (AppRequestOptions) super.m0(skipMemoryCache);
    }

    @Override
    public AppRequestOptions n0(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.n0(transformation);
    }

    @Override
    public AppRequestOptions s0(boolean isTransformationRequired) {
        return (AppRequestOptions) super.s0(isTransformationRequired);
    }

    /**
     * Takes any BaseRequestOptions, so options of another class can be applied to this one.
     * AppRequestManager.z relies on this to convert plain options.
     */
    @Override
    public AppRequestOptions a(BaseRequestOptions<?> o) {
        return (AppRequestOptions) super.a(o);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }
}
