/*
 * Builds AccountUseCaseImpl objects from five dependencies: a UserRepository, a
 * UserDataRepository, an AccountRepository, a UserDataMapper and the AppDatabase. Each arrives
 * through its own provider, which the constructor and create store without resolving. get() asks
 * every provider for a value in field order and passes the five results to newInstance.
 * newInstance calls the AccountUseCaseImpl constructor, so each call returns a new use case.
 * Callers that already hold the objects can use newInstance and avoid the providers.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.database.AppDatabase;
import com.velrilix.atresplayercore.data.repository.AccountRepository;
import com.velrilix.atresplayercore.data.repository.UserDataRepository;
import com.velrilix.atresplayercore.data.repository.UserRepository;

import mapper.UserDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseUseCaseFactory implements Factory<AccountUseCaseImpl> {

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<UserDataRepository> userDataRepositoryProvider;

    private final Provider<AccountRepository> accountRepositoryProvider;

    private final Provider<UserDataMapper> userDataMapperProvider;

    /**
     * Provider of the AppDatabase, resolved last in get(), so a failure in any earlier provider
     * means it is never asked.
     */
    private final Provider<AppDatabase> appDatabaseProvider;

    public DatabaseUseCaseFactory(Provider<UserRepository> userRepositoryProvider, Provider<UserDataRepository> userDataRepositoryProvider, Provider<AccountRepository> accountRepositoryProvider, Provider<UserDataMapper> userDataMapperProvider, Provider<AppDatabase> appDatabaseProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.userDataRepositoryProvider = userDataRepositoryProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.userDataMapperProvider = userDataMapperProvider;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public static DatabaseUseCaseFactory create(Provider<UserRepository> userRepositoryProvider, Provider<UserDataRepository> userDataRepositoryProvider, Provider<AccountRepository> accountRepositoryProvider, Provider<UserDataMapper> userDataMapperProvider, Provider<AppDatabase> appDatabaseProvider) {
        return new DatabaseUseCaseFactory(userRepositoryProvider, userDataRepositoryProvider, accountRepositoryProvider, userDataMapperProvider, appDatabaseProvider);
    }

    /**
     * Argument order must match the constructor: userRepository, userDataRepository,
     * accountRepository, userDataMapper, appDatabase. The three repository types differ, so the
     * compiler rejects a swap among them.
     */
    public static AccountUseCaseImpl newInstance(UserRepository userRepository, UserDataRepository userDataRepository, AccountRepository accountRepository, UserDataMapper userDataMapper, AppDatabase appDatabase) {
        return new AccountUseCaseImpl(userRepository, userDataRepository, accountRepository, userDataMapper, appDatabase);
    }

    @Override
    public AccountUseCaseImpl get() {
        return newInstance(this.userRepositoryProvider.get(), this.userDataRepositoryProvider.get(), this.accountRepositoryProvider.get(), this.userDataMapperProvider.get(), this.appDatabaseProvider.get());
    }
}
