package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.UserRepository;

import mapper.PinMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for PinUseCaseImpl. The constructor and create() yield a TargetSize, while get() and
 * newInstance() yield a PinUseCaseImpl.
 */
public final class TargetSize implements Factory<PinUseCaseImpl> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider;

  private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

  private final Provider<PinMapper> pinMapperProvider;

  private final Provider<UserDataUseCase> userDataUseCaseProvider;

  public TargetSize(Provider<UserRepository> userRepositoryProvider,
      Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<PinMapper> pinMapperProvider, Provider<UserDataUseCase> userDataUseCaseProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.advertisingIdUseCaseProvider = advertisingIdUseCaseProvider;
    this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
    this.pinMapperProvider = pinMapperProvider;
    this.userDataUseCaseProvider = userDataUseCaseProvider;
  }

  @Override
  public PinUseCaseImpl get() {
    // Resolves the user repository, advertising ID, clear-user-data, pin mapper and user data
    // providers in that order. Returns a new PinUseCaseImpl on each call.
    return newInstance(userRepositoryProvider.get(), advertisingIdUseCaseProvider.get(), clearUserDataUseCaseProvider.get(), pinMapperProvider.get(), userDataUseCaseProvider.get());
  }

  public static TargetSize create(Provider<UserRepository> userRepositoryProvider,
      Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<PinMapper> pinMapperProvider, Provider<UserDataUseCase> userDataUseCaseProvider) {
    return new TargetSize(userRepositoryProvider, advertisingIdUseCaseProvider, clearUserDataUseCaseProvider, pinMapperProvider, userDataUseCaseProvider);
  }

  /**
   * Direct construction from resolved values. The argument order follows the PinUseCaseImpl
   * constructor.
   */
  public static PinUseCaseImpl newInstance(UserRepository userRepository,
      AdvertisingIdUseCase advertisingIdUseCase, ClearUserDataUseCase clearUserDataUseCase,
      PinMapper pinMapper, UserDataUseCase userDataUseCase) {
    return new PinUseCaseImpl(userRepository, advertisingIdUseCase, clearUserDataUseCase, pinMapper, userDataUseCase);
  }
}
