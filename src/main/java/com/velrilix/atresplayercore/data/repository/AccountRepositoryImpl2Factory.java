package com.velrilix.atresplayercore.data.repository;

import com.velrilix.atresplayercore.data.database.AppDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import app.network.SessionCookieJar;

/**
 * Produces AccountRepositoryImpl2. The field names do not follow position: databaseProvider
 * supplies the fourth dependency, and there is no fourthProvider.
 */
public final class AccountRepositoryImpl2Factory implements Factory<AccountRepositoryImpl2> {
    private final Provider<AppDatabase> databaseProvider;
    private final Provider<AuthApi> firstProvider;
    private final Provider<ContentVisibilityService> fifthProvider;
    private final Provider<SessionCookieJar> thirdProvider;
    private final Provider<PackagesRepository> secondProvider;

    public AccountRepositoryImpl2Factory(Provider<AuthApi> provider, Provider<PackagesRepository> provider2, Provider<SessionCookieJar> provider3, Provider<AppDatabase> provider4, Provider<ContentVisibilityService> provider5) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.databaseProvider = provider4;
        this.fifthProvider = provider5;
    }

    public static AccountRepositoryImpl2Factory create(Provider<AuthApi> provider, Provider<PackagesRepository> provider2, Provider<SessionCookieJar> provider3, Provider<AppDatabase> provider4, Provider<ContentVisibilityService> provider5) {
        return new AccountRepositoryImpl2Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static AccountRepositoryImpl2 newInstance(AuthApi authApi, PackagesRepository packagesRepository, SessionCookieJar sessionCookieJar, AppDatabase appDatabase, ContentVisibilityService contentVisibilityService) {
        return new AccountRepositoryImpl2(authApi, packagesRepository, sessionCookieJar, appDatabase, contentVisibilityService);
    }

    /**
     * Argument order must match the constructor: AuthApi, PackagesRepository, SessionCookieJar,
     * AppDatabase, ContentVisibilityService. All five types differ, so putting them in the wrong
     * order fails to compile. A new instance is built per call.
     */
    @Override // javax.inject.Provider
    public AccountRepositoryImpl2 get() {
        return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.databaseProvider.get(), this.fifthProvider.get());
    }
}
