package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.entity.AdvertisingIdData;

import gc.d_2;
import gc.g_2;

/**
 * Supplies AdvertisingIdData from AdvertisingIdModule.provideAdvertisingIdData, which takes no
 * arguments.
 */
public final class AdvertisingIdDataProviderFactory
        implements d_2<AdvertisingIdData> {
    private final AdvertisingIdModule advertisingIdModule;

    public AdvertisingIdDataProviderFactory(AdvertisingIdModule advertisingIdModule) {
        this.advertisingIdModule = advertisingIdModule;
    }

    public static AdvertisingIdDataProviderFactory create(AdvertisingIdModule advertisingIdModule) {
        return new AdvertisingIdDataProviderFactory(advertisingIdModule);
    }

    public static AdvertisingIdData proxyProvideAdvertisingIdData(AdvertisingIdModule advertisingIdModule) {
        return g_2.e(
                advertisingIdModule.provideAdvertisingIdData());
    }

    /**
     * There are no providers to resolve, so each call simply asks the module again, and nothing is
     * cached in this factory.
     */
    @Override // gc.d_2
    public AdvertisingIdData get() {
        return proxyProvideAdvertisingIdData(this.advertisingIdModule);
    }
}
