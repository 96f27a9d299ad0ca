/*
 * Dagger factory for UserDataUseCaseImpl. The five providers are kept as fields and are only read
 * inside get(), which passes the resolved objects to newInstance. newInstance is the single call
 * site of the UserDataUseCaseImpl constructor. No state is kept between calls, so every get()
 * builds a separate use case.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.UserDataRepository;
import com.velrilix.atresplayercore.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import mapper.UserDataMapper;

/**
 * Builds UserDataUseCaseImpl from two user repositories, the clear-data use case, a mapper and the
 * profile use case. Every get() resolves all five providers first.
 */
public final class FiveProviderUseCaseFactory implements Factory<UserDataUseCaseImpl> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * ClearUserDataUseCase is also requested by FiveDependencyRepositoryFactory and
   * FiveDependencyUseCaseFactory. Whether they all share one instance is decided by the binding's
   * scope, not here.
   */
  private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

  private final Provider<UserDataMapper> userDataMapperProvider;

  private final Provider<ProfileUseCase> profileUseCaseProvider;

  /**
   * The constructor only stores references. A provider is never invoked here, so building the
   * factory cannot fail because of a dependency.
   */
  public FiveProviderUseCaseFactory(Provider<UserRepository> userRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<UserDataMapper> userDataMapperProvider,
      Provider<ProfileUseCase> profileUseCaseProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
    this.userDataMapperProvider = userDataMapperProvider;
    this.profileUseCaseProvider = profileUseCaseProvider;
  }

  /**
   * create() does nothing beyond calling the constructor, so both ways of obtaining the factory
   * behave the same.
   */
  public static FiveProviderUseCaseFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<UserDataMapper> userDataMapperProvider,
      Provider<ProfileUseCase> profileUseCaseProvider) {
    return new FiveProviderUseCaseFactory(userRepositoryProvider, userDataRepositoryProvider, clearUserDataUseCaseProvider, userDataMapperProvider, profileUseCaseProvider);
  }

  /**
   * UserRepository and UserDataRepository are different types, so swapping them fails to compile.
   * Argument order must still follow the UserDataUseCaseImpl constructor exactly.
   */
  public static UserDataUseCaseImpl newInstance(UserRepository userRepository,
      UserDataRepository userDataRepository, ClearUserDataUseCase clearUserDataUseCase,
      UserDataMapper userDataMapper, ProfileUseCase profileUseCase) {
    return new UserDataUseCaseImpl(userRepository, userDataRepository, clearUserDataUseCase, userDataMapper, profileUseCase);
  }

  @Override
  public UserDataUseCaseImpl get() {
    // Evaluation runs userRepository, userDataRepository, clear-data use case, mapper, then
    // profile use case. If one of them throws, the rest are skipped and no UserDataUseCaseImpl is
    // created.
    return newInstance(userRepositoryProvider.get(), userDataRepositoryProvider.get(), clearUserDataUseCaseProvider.get(), userDataMapperProvider.get(), profileUseCaseProvider.get());
  }
}
