/*
 * Supplies AdvertisingIdData from AdvertisingIdModule.provideAdvertisingIdData and takes no inputs
 * from the graph. Each get call runs the module method again, so whether callers share one
 * instance is decided by the module or by scoping outside this factory.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.entity.AdvertisingIdData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvertisingIdDataProviderFactory
        implements Factory<AdvertisingIdData> {
    private final AdvertisingIdModule advertisingIdModule;

    public AdvertisingIdDataProviderFactory(AdvertisingIdModule advertisingIdModule) {
        this.advertisingIdModule = advertisingIdModule;
    }

    public static AdvertisingIdDataProviderFactory create(AdvertisingIdModule advertisingIdModule) {
        return new AdvertisingIdDataProviderFactory(advertisingIdModule);
    }

    /**
     * Fails with NullPointerException if the module returns null.
     */
    public static AdvertisingIdData proxyProvideAdvertisingIdData(AdvertisingIdModule advertisingIdModule) {
        return Preconditions.checkNotNullFromProvides(
                advertisingIdModule.provideAdvertisingIdData());
    }

    @Override // dagger.internal.Factory
    public AdvertisingIdData get() {
        return proxyProvideAdvertisingIdData(this.advertisingIdModule);
    }
}
