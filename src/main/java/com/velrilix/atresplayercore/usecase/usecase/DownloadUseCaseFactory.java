/*
 * Builds PackagesUseCaseImpl objects from a UserDataRepository, a UserRepository, a
 * PackagesRepository, a PackageMapper and a CheckoutUseCase, each behind a provider. The providers
 * are only stored at construction. get() resolves all five in that order, and newInstance forwards
 * them to the PackagesUseCaseImpl constructor, so every call returns a new instance. The user-data
 * repository comes before the user repository in every parameter list here.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.PackagesRepository;
import com.velrilix.atresplayercore.data.repository.UserDataRepository;
import com.velrilix.atresplayercore.data.repository.UserRepository;

import mapper.PackageMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadUseCaseFactory implements Factory<PackagesUseCaseImpl> {

    private final Provider<UserDataRepository> userDataRepositoryProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<PackagesRepository> packagesRepositoryProvider;

    private final Provider<PackageMapper> packageMapperProvider;

    /**
     * Supplies a CheckoutUseCase, a use case rather than a repository. It is resolved fifth and
     * last, after the repositories and the mapper.
     */
    private final Provider<CheckoutUseCase> checkoutUseCaseProvider;

    public DownloadUseCaseFactory(Provider<UserDataRepository> userDataRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<PackagesRepository> packagesRepositoryProvider, Provider<PackageMapper> packageMapperProvider, Provider<CheckoutUseCase> checkoutUseCaseProvider) {
        this.userDataRepositoryProvider = userDataRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.packagesRepositoryProvider = packagesRepositoryProvider;
        this.packageMapperProvider = packageMapperProvider;
        this.checkoutUseCaseProvider = checkoutUseCaseProvider;
    }

    public static DownloadUseCaseFactory create(Provider<UserDataRepository> userDataRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<PackagesRepository> packagesRepositoryProvider, Provider<PackageMapper> packageMapperProvider, Provider<CheckoutUseCase> checkoutUseCaseProvider) {
        return new DownloadUseCaseFactory(userDataRepositoryProvider, userRepositoryProvider, packagesRepositoryProvider, packageMapperProvider, checkoutUseCaseProvider);
    }

    /**
     * Takes objects that are already built, so code outside the provider graph can construct a
     * PackagesUseCaseImpl without wrapping each dependency in a provider.
     */
    public static PackagesUseCaseImpl newInstance(UserDataRepository userDataRepository, UserRepository userRepository, PackagesRepository packagesRepository, PackageMapper packageMapper, CheckoutUseCase checkoutUseCase) {
        return new PackagesUseCaseImpl(userDataRepository, userRepository, packagesRepository, packageMapper, checkoutUseCase);
    }

    @Override
    public PackagesUseCaseImpl get() {
        // If an earlier provider throws, the remaining ones are skipped and nothing is
        // constructed.
        return newInstance(this.userDataRepositoryProvider.get(), this.userRepositoryProvider.get(), this.packagesRepositoryProvider.get(), this.packageMapperProvider.get(), this.checkoutUseCaseProvider.get());
    }
}
