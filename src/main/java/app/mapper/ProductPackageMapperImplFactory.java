package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductPackageMapperImplFactory implements Factory<ProductPackageMapperImpl> {
  private final Provider<RowsListener> rowsListenerProvider;

  private final Provider<ConfigMapper> configMapperProvider;

  public ProductPackageMapperImplFactory(Provider<RowsListener> rowsListenerProvider,
      Provider<ConfigMapper> configMapperProvider) {
    this.rowsListenerProvider = rowsListenerProvider;
    this.configMapperProvider = configMapperProvider;
  }

  @Override
  public ProductPackageMapperImpl get() {
    // The listener provider is queried before the config mapper provider, once each per call;
    // neither result is kept.
    return newInstance(rowsListenerProvider.get(), configMapperProvider.get());
  }

  public static ProductPackageMapperImplFactory create(Provider<RowsListener> rowsListenerProvider,
      Provider<ConfigMapper> configMapperProvider) {
    return new ProductPackageMapperImplFactory(rowsListenerProvider, configMapperProvider);
  }

  /**
   * Builds directly from ready instances, bypassing the providers; get() routes through here.
   */
  public static ProductPackageMapperImpl newInstance(RowsListener rowsListener,
      ConfigMapper configMapper) {
    return new ProductPackageMapperImpl(rowsListener, configMapper);
  }
}
