/*
 * Builds an AccountManager on demand by passing a Context from the injected provider to
 * AccountManagerModule.provideAccountManager. Each get call reads the provider again and runs the
 * module method again, so any caching depends on how the graph wraps this factory. A null result
 * is rejected with a NullPointerException.
 */
package com.velrilix.atresplayercore.data.di;

import android.accounts.AccountManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountManagerFactory
        implements Factory<AccountManager> {
    private final AccountManagerModule accountManagerModule;
    private final Provider<Context> contextProvider;

    public AccountManagerFactory(AccountManagerModule accountManagerModule, Provider<Context> contextProvider) {
        this.accountManagerModule = accountManagerModule;
        this.contextProvider = contextProvider;
    }

    public static AccountManagerFactory create(AccountManagerModule accountManagerModule, Provider<Context> contextProvider) {
        return new AccountManagerFactory(accountManagerModule, contextProvider);
    }

    /**
     * Static entry point that runs the module method with a Context the caller already holds,
     * without going through any provider.
     */
    public static AccountManager proxyProvideAccountManager(AccountManagerModule accountManagerModule, Context context) {
        return Preconditions.checkNotNullFromProvides(
                accountManagerModule.provideAccountManager(context));
    }

    @Override // dagger.internal.Factory
    public AccountManager get() {
        return proxyProvideAccountManager(this.accountManagerModule, contextProvider.get());
    }
}
