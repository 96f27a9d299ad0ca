/*
 * Dagger factory that builds a ProfileFlow from a ProfileRepository, an AccountUseCase and a
 * PendingEventMapper. The constructor and create() only keep the three providers. get() resolves
 * them and passes them to newInstance(), so the provider path and the direct path build the flow
 * the same way.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ThreeDepFactory4 implements Factory<ProfileFlow> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<AccountUseCase> accountUseCaseProvider;

  /**
   * Final like the other two providers and set only in the constructor; it supplies the third
   * constructor argument.
   */
  private final Provider<PendingEventMapper> pendingEventMapperProvider;

  public ThreeDepFactory4(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<PendingEventMapper> pendingEventMapperProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.pendingEventMapperProvider = pendingEventMapperProvider;
  }

  /**
   * Every call builds a new ProfileFlow and queries all three providers again, in order
   * repository, account use case, then pending event mapper; a provider that throws stops the ones
   * after it.
   */
  @Override
  public ProfileFlow get() {
    return newInstance(profileRepositoryProvider.get(), accountUseCaseProvider.get(), pendingEventMapperProvider.get());
  }

  public static ThreeDepFactory4 create(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<PendingEventMapper> pendingEventMapperProvider) {
    return new ThreeDepFactory4(profileRepositoryProvider, accountUseCaseProvider, pendingEventMapperProvider);
  }

  /**
   * Lets callers that already hold all three dependencies build the flow without providers.
   */
  public static ProfileFlow newInstance(ProfileRepository profileRepository,
      AccountUseCase accountUseCase, PendingEventMapper pendingEventMapper) {
    return new ProfileFlow(profileRepository, accountUseCase, pendingEventMapper);
  }
}
