/*
 * Dagger factory that builds TifRepositoryImpl from a TifDatabase and a TifService. Its get method
 * resolves both providers and constructs a new instance on every call, while newInstance does the
 * same with dependencies already in hand.
 */
package app.tif;

import com.velrilix.atresplayercore.data.database.tif.TifDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TifRepositoryFactory implements Factory<TifRepositoryImpl> {
  private final Provider<TifDatabase> databaseProvider;

  private final Provider<TifService> repositoryProvider;

  public TifRepositoryFactory(Provider<TifDatabase> databaseProvider,
      Provider<TifService> repositoryProvider) {
    this.databaseProvider = databaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TifRepositoryImpl get() {
    // The providers are resolved at each call, so the instance receives whatever they return at
    // that moment.
    return newInstance(databaseProvider.get(), repositoryProvider.get());
  }

  public static TifRepositoryFactory create(Provider<TifDatabase> databaseProvider,
      Provider<TifService> repositoryProvider) {
    return new TifRepositoryFactory(databaseProvider, repositoryProvider);
  }

  public static TifRepositoryImpl newInstance(TifDatabase database, TifService repository) {
    return new TifRepositoryImpl(database, repository);
  }
}
