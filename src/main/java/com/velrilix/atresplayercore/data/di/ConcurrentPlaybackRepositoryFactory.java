/*
 * Supplies a ConcurrentPlaybackRepository for Dagger by passing a Retrofit from the provider to
 * ApiModule.provideConcurrentPlaybackService. get() reads the provider and calls the module each
 * time, keeping nothing between calls.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.ConcurrentPlaybackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ConcurrentPlaybackRepositoryFactory implements Factory<ConcurrentPlaybackRepository> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ConcurrentPlaybackRepositoryFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ConcurrentPlaybackRepositoryFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new ConcurrentPlaybackRepositoryFactory(module, retrofitProvider);
    }

    /**
     * The module method is named for a service, not a repository, so a rename on either side must
     * keep the two paired. A null return throws NullPointerException.
     */
    public static ConcurrentPlaybackRepository provideConcurrentPlaybackRepository(ApiModule module, Retrofit retrofit) {
        return Preconditions.<ConcurrentPlaybackRepository>checkNotNullFromProvides(module.provideConcurrentPlaybackService(retrofit));
    }

    @Override
    public ConcurrentPlaybackRepository get() {
        return provideConcurrentPlaybackRepository(module, retrofitProvider.get());
    }
}
