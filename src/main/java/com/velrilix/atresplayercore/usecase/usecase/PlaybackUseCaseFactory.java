/*
 * Builds LoginNavigationUseCaseImpl objects from eight dependencies: a UserRepository, a
 * UserDataRepository, a ClearUserDataUseCase, a UserDataMapper, a PlayerVideoRepository, a
 * PackagesRepository, a SubscriptionPackagesUseCase and a ProfileUseCase. Each is wrapped in its
 * own provider, which the constructor and create only store. get() resolves all eight in field
 * order and hands them to newInstance, which calls the LoginNavigationUseCaseImpl constructor, so
 * every call produces a new object. Because resolution happens on every call, each get() also
 * includes whatever work the eight providers do.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.PackagesRepository;
import com.velrilix.atresplayercore.data.repository.PlayerVideoRepository;
import com.velrilix.atresplayercore.data.repository.UserDataRepository;
import com.velrilix.atresplayercore.data.repository.UserRepository;

import mapper.UserDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackUseCaseFactory implements Factory<LoginNavigationUseCaseImpl> {

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<UserDataRepository> userDataRepositoryProvider;

    private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

    private final Provider<UserDataMapper> userDataMapperProvider;

    private final Provider<PlayerVideoRepository> playerVideoRepositoryProvider;

    private final Provider<PackagesRepository> packagesRepositoryProvider;

    private final Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider;

    /**
     * Resolved last in get(). If any of the seven earlier providers throws, this provider is never
     * asked and no instance is built.
     */
    private final Provider<ProfileUseCase> userProfileUseCaseProvider;

    /**
     * Each parameter is assigned to the field of the same name with no checks, so a null provider
     * is only detected when get() dereferences it.
     */
    public PlaybackUseCaseFactory(Provider<UserRepository> userRepositoryProvider, Provider<UserDataRepository> userDataRepositoryProvider, Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider, Provider<UserDataMapper> userDataMapperProvider, Provider<PlayerVideoRepository> playerVideoRepositoryProvider, Provider<PackagesRepository> packagesRepositoryProvider, Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider, Provider<ProfileUseCase> userProfileUseCaseProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.userDataRepositoryProvider = userDataRepositoryProvider;
        this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
        this.userDataMapperProvider = userDataMapperProvider;
        this.playerVideoRepositoryProvider = playerVideoRepositoryProvider;
        this.packagesRepositoryProvider = packagesRepositoryProvider;
        this.subscriptionPackagesUseCaseProvider = subscriptionPackagesUseCaseProvider;
        this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    }

    public static PlaybackUseCaseFactory create(Provider<UserRepository> userRepositoryProvider, Provider<UserDataRepository> userDataRepositoryProvider, Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider, Provider<UserDataMapper> userDataMapperProvider, Provider<PlayerVideoRepository> playerVideoRepositoryProvider, Provider<PackagesRepository> packagesRepositoryProvider, Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider, Provider<ProfileUseCase> userProfileUseCaseProvider) {
        return new PlaybackUseCaseFactory(userRepositoryProvider, userDataRepositoryProvider, clearUserDataUseCaseProvider, userDataMapperProvider, playerVideoRepositoryProvider, packagesRepositoryProvider, subscriptionPackagesUseCaseProvider, userProfileUseCaseProvider);
    }

    /**
     * Arguments must follow the constructor order exactly. UserRepository comes before
     * UserDataRepository, and the three use-case parameters sit at positions three, seven and
     * eight.
     */
    public static LoginNavigationUseCaseImpl newInstance(UserRepository userRepository, UserDataRepository userDataRepository, ClearUserDataUseCase clearUserDataUseCase, UserDataMapper userDataMapper, PlayerVideoRepository playerVideoRepository, PackagesRepository packagesRepository, SubscriptionPackagesUseCase subscriptionPackagesUseCase, ProfileUseCase userProfileUseCase) {
        return new LoginNavigationUseCaseImpl(userRepository, userDataRepository, clearUserDataUseCase, userDataMapper, playerVideoRepository, packagesRepository, subscriptionPackagesUseCase, userProfileUseCase);
    }

    @Override
    public LoginNavigationUseCaseImpl get() {
        // Left-to-right argument evaluation fixes the provider order: user, user data,
        // clear-user-data, mapper, player video, packages, subscription packages, profile.
        return newInstance(this.userRepositoryProvider.get(), this.userDataRepositoryProvider.get(), this.clearUserDataUseCaseProvider.get(), this.userDataMapperProvider.get(), this.playerVideoRepositoryProvider.get(), this.packagesRepositoryProvider.get(), this.subscriptionPackagesUseCaseProvider.get(), this.userProfileUseCaseProvider.get());
    }
}
