package com.dorroria.atresplayer.tv.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Subclass whose chained calls return AppRequestBuilder, so callers never need to cast back after
 * each step. Because of erasure, each cast below checks only the raw AppRequestBuilder type at
 * runtime, never TranscodeType.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * The constructor is package-private, so only classes in this package can create builders.
     * AppRequestManager.b is where this package creates them.
     */
    AppRequestBuilder(
        Glide glide,
        com.bumptech.glide.RequestManager requestManager,
        Class<TranscodeType> transcodeClass,
        Context context
    ) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every override delegates to the superclass and only narrows the return type. The cast fails
     * if the superclass hands back an instance of another class.
     */
    @Override
    public AppRequestBuilder<TranscodeType> t0(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.t0(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(BaseRequestOptions<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> d() {
        return (AppRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    public AppRequestBuilder<TranscodeType> e() {
        return (AppRequestBuilder<TranscodeType>) super.e();
    }

    @Override
    public AppRequestBuilder<TranscodeType> g() {
        return (AppRequestBuilder<TranscodeType>) super.g();
    }

    /**
     * The cast holds only while the superclass clone keeps the runtime class of this builder.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> i(Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.i(resourceClass);
    }

    @Override
    public AppRequestBuilder<TranscodeType> j(DiskCacheStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.j(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> k() {
        return (AppRequestBuilder<TranscodeType>) super.k();
    }

    @Override
    public AppRequestBuilder<TranscodeType> l() {
        return (AppRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    public AppRequestBuilder<TranscodeType> m(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.m(downsampleStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> n(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.n(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o(Drawable errorDrawable) {
        return (AppRequestBuilder<TranscodeType>) super.o(errorDrawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> p(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.p(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> q() {
        return (AppRequestBuilder<TranscodeType>) super.q();
    }

    /**
     * The overloads from here to K0 take the different model types the builder accepts. Each one
     * keeps the chain typed as AppRequestBuilder.
     */
    @Override
    public AppRequestBuilder<TranscodeType> G0(Bitmap resource) {
        return (AppRequestBuilder<TranscodeType>) super.G0(resource);
    }

    @Override
    public AppRequestBuilder<TranscodeType> H0(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.H0(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> I0(Uri uri) {
        return (AppRequestBuilder<TranscodeType>) super.I0(uri);
    }

    @Override
    public AppRequestBuilder<TranscodeType> J0(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.J0(model);
    }

    @Override
    public AppRequestBuilder<TranscodeType> K0(String string) {
        return (AppRequestBuilder<TranscodeType>) super.K0(string);
    }

    @Override
    public AppRequestBuilder<TranscodeType> U() {
        return (AppRequestBuilder<TranscodeType>) super.U();
    }

    @Override
    public AppRequestBuilder<TranscodeType> V() {
        return (AppRequestBuilder<TranscodeType>) super.V();
    }

    @Override
    public AppRequestBuilder<TranscodeType> W() {
        return (AppRequestBuilder<TranscodeType>) super.W();
    }

    @Override
    public AppRequestBuilder<TranscodeType> X() {
        return (AppRequestBuilder<TranscodeType>) super.X();
    }

    @Override
    public AppRequestBuilder<TranscodeType> a0(int timeoutMs) {
        return (AppRequestBuilder<TranscodeType>) super.a0(timeoutMs);
    }

    @Override
    public AppRequestBuilder<TranscodeType> b0(int overrideWidth, int overrideHeight) {
        return (AppRequestBuilder<TranscodeType>) super.b0(overrideWidth, overrideHeight);
    }

    @Override
    public AppRequestBuilder<TranscodeType> c0(int size) {
        return (AppRequestBuilder<TranscodeType>) super.c0(size);
    }

    @Override
    public AppRequestBuilder<TranscodeType> d0(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.d0(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> e0(com.bumptech.glide.Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.e0(priority);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> j0(Option<Y> option, Y y) {
        return (AppRequestBuilder<TranscodeType>) super.j0(option, y);
    }

    @Override
    public AppRequestBuilder<TranscodeType> k0(com.bumptech.glide.load.Key key) {
        return (AppRequestBuilder<TranscodeType>) super.k0(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> l0(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.l0(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> m0(boolean skipMemoryCache) {
        return (AppRequestBuilder<TranscodeType>) super.m0(skipMemoryCache);
    }

    @Override
    public AppRequestBuilder<TranscodeType> n0(Transformation<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.n0(transformation);
    }

    /**
     * Varargs form of the transformation setter; like the others, it returns this builder type for
     * chaining.
     */
    @Override
    public AppRequestBuilder<TranscodeType> r0(Transformation<Bitmap>... transformations) {
        return (AppRequestBuilder<TranscodeType>) super.r0(transformations);
    }

    /**
     * The transition options must accept TranscodeType or a supertype of it, so a transition
     * written for a broader resource type can be reused.
     */
    @Override
    public AppRequestBuilder<TranscodeType> O0(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.O0(transitionOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> s0(boolean isTransformationRequired) {
        return (AppRequestBuilder<TranscodeType>) super.s0(isTransformationRequired);
    }
}
