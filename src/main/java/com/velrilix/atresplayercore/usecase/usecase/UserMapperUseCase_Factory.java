/*
 * Creates UserMapperUseCase from a UserRepository and a UserDataMapper, the same mapper type that
 * UserAlertUseCaseImpl_Factory uses. Both providers are stored at construction and resolved
 * together in get(), and newInstance performs the constructor call.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.UserRepository;

import mapper.UserDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMapperUseCase_Factory implements Factory<UserMapperUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserDataMapper> userDataMapperProvider;

  public UserMapperUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<UserDataMapper> userDataMapperProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.userDataMapperProvider = userDataMapperProvider;
  }

  @Override
  public UserMapperUseCase get() {
    // Resolves the repository first, then the mapper. A new UserMapperUseCase is returned on each
    // call.
    return newInstance(userRepositoryProvider.get(), userDataMapperProvider.get());
  }

  public static UserMapperUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserDataMapper> userDataMapperProvider) {
    return new UserMapperUseCase_Factory(userRepositoryProvider, userDataMapperProvider);
  }

  public static UserMapperUseCase newInstance(UserRepository userRepository,
      UserDataMapper userDataMapper) {
    return new UserMapperUseCase(userRepository, userDataMapper);
  }
}
