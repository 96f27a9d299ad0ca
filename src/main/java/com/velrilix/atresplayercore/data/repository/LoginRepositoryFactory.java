/*
 * Builds AccountRepositoryImpl3 objects from six dependencies: an Android AccountManager,
 * LoginData, a BaseRepository, a SessionCookieJar, an account type String and the AppDatabase. The
 * constructor and create keep one Provider for each, in the same parameter order as newInstance.
 * get resolves all six, and newInstance passes them straight to the repository constructor.
 * Calling newInstance directly skips the providers when the values are already at hand.
 */
package com.velrilix.atresplayercore.data.repository;

import android.accounts.AccountManager;

import com.velrilix.atresplayercore.data.database.AppDatabase;
import com.velrilix.atresplayercore.data.entity.LoginData;

import javax.inject.Provider;

import dagger.internal.Factory;
import app.network.SessionCookieJar;

/**
 * Produces AccountRepositoryImpl3.
 */
public final class LoginRepositoryFactory implements Factory<AccountRepositoryImpl3> {
    /**
     * The fields are declared in a different order from the constructor. get relies on the
     * constructor order: account manager, login data, base repository, cookie jar, account type,
     * then database.
     */
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<AppDatabase> databaseProvider;
    private final Provider<BaseRepository> baseRepositoryProvider;
    private final Provider<LoginData> loginDataProvider;
    private final Provider<SessionCookieJar> sessionCookieJarProvider;
    private final Provider<String> accountTypeProvider;

    public LoginRepositoryFactory(Provider<AccountManager> accountManagerProvider, Provider<LoginData> loginDataProvider, Provider<BaseRepository> baseRepositoryProvider, Provider<SessionCookieJar> sessionCookieJarProvider, Provider<String> accountTypeProvider, Provider<AppDatabase> databaseProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.loginDataProvider = loginDataProvider;
        this.baseRepositoryProvider = baseRepositoryProvider;
        this.sessionCookieJarProvider = sessionCookieJarProvider;
        this.accountTypeProvider = accountTypeProvider;
        this.databaseProvider = databaseProvider;
    }

    public static LoginRepositoryFactory create(Provider<AccountManager> accountManagerProvider, Provider<LoginData> loginDataProvider, Provider<BaseRepository> baseRepositoryProvider, Provider<SessionCookieJar> sessionCookieJarProvider, Provider<String> accountTypeProvider, Provider<AppDatabase> databaseProvider) {
        return new LoginRepositoryFactory(accountManagerProvider, loginDataProvider, baseRepositoryProvider, sessionCookieJarProvider, accountTypeProvider, databaseProvider);
    }

    public static AccountRepositoryImpl3 newInstance(AccountManager accountManager, LoginData loginData, BaseRepository baseRepository, SessionCookieJar sessionCookieJar, String accountType, AppDatabase appDatabase) {
        // The arguments are passed by position and none is checked here. Any validation is up to
        // the AccountRepositoryImpl3 constructor.
        return new AccountRepositoryImpl3(accountManager, loginData, baseRepository, sessionCookieJar, accountType, appDatabase);
    }

    /**
     * The fifth argument is a plain String from accountTypeProvider. Its type says nothing about its
     * meaning, so wiring in any other String provider would still compile. A new instance is built
     * per call.
     */
    @Override // javax.inject.Provider
    public AccountRepositoryImpl3 get() {
        // Java evaluates the arguments left to right, so the providers are queried in constructor
        // order. If one throws, the later ones are not queried.
        return newInstance(this.accountManagerProvider.get(), this.loginDataProvider.get(), this.baseRepositoryProvider.get(), this.sessionCookieJarProvider.get(), this.accountTypeProvider.get(), this.databaseProvider.get());
    }
}
