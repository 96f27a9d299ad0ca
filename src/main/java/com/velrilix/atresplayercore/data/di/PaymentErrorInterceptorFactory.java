/*
 * Supplies a PaymentErrorInterceptor for Dagger from NetworkModule alone; each get() calls the
 * module again and keeps nothing.
 */
package com.velrilix.atresplayercore.data.di;

import app.network.PaymentErrorInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentErrorInterceptorFactory implements Factory<PaymentErrorInterceptor> {
    private final NetworkModule module;

    public PaymentErrorInterceptorFactory(NetworkModule module) {
        this.module = module;
    }

    public static PaymentErrorInterceptorFactory create(NetworkModule module) {
        return new PaymentErrorInterceptorFactory(module);
    }

    /**
     * The module method called here is named for a different interceptor than the returned type,
     * so renames must keep the two paired. A null return throws NullPointerException.
     */
    public static PaymentErrorInterceptor providePaymentErrorInterceptor(NetworkModule module) {
        return Preconditions.<PaymentErrorInterceptor>checkNotNullFromProvides(module.provideGoogleInterceptor());
    }

    @Override
    public PaymentErrorInterceptor get() {
        return providePaymentErrorInterceptor(module);
    }
}
