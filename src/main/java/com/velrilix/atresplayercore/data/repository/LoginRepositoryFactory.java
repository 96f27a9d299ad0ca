package com.velrilix.atresplayercore.data.repository;

import android.accounts.AccountManager;

import com.velrilix.atresplayercore.data.database.AppDatabase;
import com.velrilix.atresplayercore.data.entity.LoginData;

import javax.inject.Provider;

import dagger.internal.Factory;
import app.network.SessionCookieJar;

/**
 * Produces AccountRepositoryImpl3. The field names do not follow position: firstProvider holds the
 * third dependency (BaseRepository), and secondProvider holds the fourth (SessionCookieJar).
 */
public final class LoginRepositoryFactory implements Factory<AccountRepositoryImpl3> {
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<AppDatabase> databaseProvider;
    private final Provider<BaseRepository> firstProvider;
    private final Provider<LoginData> loginDataProvider;
    private final Provider<SessionCookieJar> secondProvider;
    private final Provider<String> tokenProvider;

    public LoginRepositoryFactory(Provider<AccountManager> provider, Provider<LoginData> provider2, Provider<BaseRepository> provider3, Provider<SessionCookieJar> provider4, Provider<String> provider5, Provider<AppDatabase> provider6) {
        this.accountManagerProvider = provider;
        this.loginDataProvider = provider2;
        this.firstProvider = provider3;
        this.secondProvider = provider4;
        this.tokenProvider = provider5;
        this.databaseProvider = provider6;
    }

    public static LoginRepositoryFactory create(Provider<AccountManager> provider, Provider<LoginData> provider2, Provider<BaseRepository> provider3, Provider<SessionCookieJar> provider4, Provider<String> provider5, Provider<AppDatabase> provider6) {
        return new LoginRepositoryFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static AccountRepositoryImpl3 newInstance(AccountManager accountManager, LoginData loginData, BaseRepository baseRepository, SessionCookieJar sessionCookieJar, String str, AppDatabase appDatabase) {
        return new AccountRepositoryImpl3(accountManager, loginData, baseRepository, sessionCookieJar, str, appDatabase);
    }

    /**
     * The fifth argument is a plain String from tokenProvider. Its type says nothing about its
     * meaning, so wiring in any other String provider would still compile. A new instance is built
     * per call.
     */
    @Override // javax.inject.Provider
    public AccountRepositoryImpl3 get() {
        return newInstance(this.accountManagerProvider.get(), this.loginDataProvider.get(), this.firstProvider.get(), this.secondProvider.get(), this.tokenProvider.get(), this.databaseProvider.get());
    }
}
