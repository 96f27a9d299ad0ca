/*
 * Builds AccountRepositoryImpl2 objects from five dependencies: an AuthApi, a PackagesRepository,
 * a SessionCookieJar, the AppDatabase and a ContentVisibilityService. The constructor, or the
 * static create method, stores one Provider for each dependency. get then pulls a value from every
 * provider and hands them to newInstance, which calls the repository constructor. newInstance can
 * also be called directly with objects already at hand, which skips the providers.
 */
package com.velrilix.atresplayercore.data.repository;

import com.velrilix.atresplayercore.data.database.AppDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import app.network.SessionCookieJar;

public final class AccountRepositoryImpl2Factory implements Factory<AccountRepositoryImpl2> {
    /**
     * The fields are declared in a different order from the constructor parameters. get and
     * newInstance follow the constructor order: auth API, packages repository, cookie jar,
     * database, then visibility service.
     */
    private final Provider<AppDatabase> databaseProvider;
    private final Provider<AuthApi> authApiProvider;
    private final Provider<ContentVisibilityService> contentVisibilityServiceProvider;
    private final Provider<SessionCookieJar> sessionCookieJarProvider;
    private final Provider<PackagesRepository> packagesRepositoryProvider;

    public AccountRepositoryImpl2Factory(Provider<AuthApi> authApiProvider, Provider<PackagesRepository> packagesRepositoryProvider, Provider<SessionCookieJar> sessionCookieJarProvider, Provider<AppDatabase> databaseProvider, Provider<ContentVisibilityService> contentVisibilityServiceProvider) {
        this.authApiProvider = authApiProvider;
        this.packagesRepositoryProvider = packagesRepositoryProvider;
        this.sessionCookieJarProvider = sessionCookieJarProvider;
        this.databaseProvider = databaseProvider;
        this.contentVisibilityServiceProvider = contentVisibilityServiceProvider;
    }

    public static AccountRepositoryImpl2Factory create(Provider<AuthApi> authApiProvider, Provider<PackagesRepository> packagesRepositoryProvider, Provider<SessionCookieJar> sessionCookieJarProvider, Provider<AppDatabase> databaseProvider, Provider<ContentVisibilityService> contentVisibilityServiceProvider) {
        return new AccountRepositoryImpl2Factory(authApiProvider, packagesRepositoryProvider, sessionCookieJarProvider, databaseProvider, contentVisibilityServiceProvider);
    }

    public static AccountRepositoryImpl2 newInstance(AuthApi authApi, PackagesRepository packagesRepository, SessionCookieJar sessionCookieJar, AppDatabase appDatabase, ContentVisibilityService contentVisibilityService) {
        return new AccountRepositoryImpl2(authApi, packagesRepository, sessionCookieJar, appDatabase, contentVisibilityService);
    }

    @Override // javax.inject.Provider
    public AccountRepositoryImpl2 get() {
        // Java evaluates arguments left to right, so the providers are queried in constructor
        // order. If one throws, the later ones are not queried and no repository is built. Each
        // call returns a newly constructed repository.
        return newInstance(this.authApiProvider.get(), this.packagesRepositoryProvider.get(), this.sessionCookieJarProvider.get(), this.databaseProvider.get(), this.contentVisibilityServiceProvider.get());
    }
}
