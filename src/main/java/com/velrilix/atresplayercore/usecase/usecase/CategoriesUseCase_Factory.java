/*
 * Creates CategoriesUseCase from a ContentRepository and a ClearUserDataUseCase, each held as a
 * Provider until get() asks for it. newInstance performs the actual constructor call and can also
 * be used with values that are already resolved.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesUseCase_Factory implements Factory<CategoriesUseCase> {
  private final Provider<ContentRepository> repositoryProvider;

  private final Provider<ClearUserDataUseCase> clearUserDataProvider;

  public CategoriesUseCase_Factory(Provider<ContentRepository> repositoryProvider,
      Provider<ClearUserDataUseCase> clearUserDataProvider) {
    this.repositoryProvider = repositoryProvider;
    this.clearUserDataProvider = clearUserDataProvider;
  }

  @Override
  public CategoriesUseCase get() {
    // Resolves the repository first, then the clear-user-data use case. No null checks are made,
    // so whatever each provider yields is passed on as is.
    return newInstance(repositoryProvider.get(), clearUserDataProvider.get());
  }

  public static CategoriesUseCase_Factory create(Provider<ContentRepository> repositoryProvider,
      Provider<ClearUserDataUseCase> clearUserDataProvider) {
    return new CategoriesUseCase_Factory(repositoryProvider, clearUserDataProvider);
  }

  public static CategoriesUseCase newInstance(ContentRepository repository,
      ClearUserDataUseCase clearUserData) {
    return new CategoriesUseCase(repository, clearUserData);
  }
}
