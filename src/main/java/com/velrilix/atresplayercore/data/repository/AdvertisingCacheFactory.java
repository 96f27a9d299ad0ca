/*
 * Builds AdvertisingIdRepositoryImpl objects from an HmsClientInfoProvider, an AdvertisingIdData
 * and an Android Context, each held behind its own Provider. create and the constructor only store
 * the providers. get resolves all three and passes the values to newInstance, which calls the
 * repository constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import android.content.Context;

import com.velrilix.atresplayercore.data.entity.AdvertisingIdData;

import javax.inject.Provider;

import advertising.hms.HmsClientInfoProvider;
import dagger.internal.Factory;

public final class AdvertisingCacheFactory implements Factory<AdvertisingIdRepositoryImpl> {
    private final Provider<AdvertisingIdData> advertisingIdProvider;
    private final Provider<Context> contextProvider;
    /**
     * This field holds a Provider of HmsClientInfoProvider, so calling get() on it yields the
     * HmsClientInfoProvider object that the repository receives.
     */
    private final Provider<HmsClientInfoProvider> hmsClientInfoProvider;

    public AdvertisingCacheFactory(Provider<HmsClientInfoProvider> hmsClientInfoProvider, Provider<AdvertisingIdData> advertisingIdProvider, Provider<Context> contextProvider) {
        this.hmsClientInfoProvider = hmsClientInfoProvider;
        this.advertisingIdProvider = advertisingIdProvider;
        this.contextProvider = contextProvider;
    }

    public static AdvertisingCacheFactory create(Provider<HmsClientInfoProvider> hmsClientInfoProvider, Provider<AdvertisingIdData> advertisingIdProvider, Provider<Context> contextProvider) {
        return new AdvertisingCacheFactory(hmsClientInfoProvider, advertisingIdProvider, contextProvider);
    }

    public static AdvertisingIdRepositoryImpl newInstance(HmsClientInfoProvider hmsClientInfoProvider, AdvertisingIdData advertisingIdData, Context context) {
        return new AdvertisingIdRepositoryImpl(hmsClientInfoProvider, advertisingIdData, context);
    }

    @Override // javax.inject.Provider
    public AdvertisingIdRepositoryImpl get() {
        // The providers are queried in constructor order: HMS client info, then advertising ID
        // data, then the context. A new repository is built on each call.
        return newInstance(this.hmsClientInfoProvider.get(), this.advertisingIdProvider.get(), this.contextProvider.get());
    }
}
