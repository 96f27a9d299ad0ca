/*
 * Hands out Base64JsonEncoder objects through a single shared factory instance that has no
 * dependencies.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import dagger.internal.Factory;

public final class Base64JsonEncoderFactory implements Factory<Base64JsonEncoder> {

    // Lazily created singleton instance
    private static final class SingletonHolder {

        /**
         * Created only when getInstance() first touches SingletonHolder; JVM class initialisation
         * makes that happen once, even across threads.
         */
        private static final Base64JsonEncoderFactory INSTANCE = new Base64JsonEncoderFactory();
    }

    public static Base64JsonEncoderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static Base64JsonEncoder newInstance() {
        return new Base64JsonEncoder();
    }

    @Override
    public Base64JsonEncoder get() {
        return newInstance();
    }
}
