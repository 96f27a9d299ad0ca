/*
 * Dagger factory that builds a ProductPackageMapperImpl from a FieldMapper and a ConfigMapper.
 * Only the providers are stored; both are resolved when get() runs and passed to newInstance(),
 * the single place the mapper is constructed.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductPackageMapperImplFactory implements Factory<ProductPackageMapperImpl> {
  private final Provider<FieldMapper> fieldMapperProvider;

  private final Provider<ConfigMapper> configMapperProvider;

  public ProductPackageMapperImplFactory(Provider<FieldMapper> fieldMapperProvider,
      Provider<ConfigMapper> configMapperProvider) {
    this.fieldMapperProvider = fieldMapperProvider;
    this.configMapperProvider = configMapperProvider;
  }

  /**
   * Each call queries the field provider first, then the config provider, and returns a new
   * mapper; whether the dependencies are shared is decided by the providers' bindings.
   */
  @Override
  public ProductPackageMapperImpl get() {
    return newInstance(fieldMapperProvider.get(), configMapperProvider.get());
  }

  public static ProductPackageMapperImplFactory create(Provider<FieldMapper> fieldMapperProvider,
      Provider<ConfigMapper> configMapperProvider) {
    return new ProductPackageMapperImplFactory(fieldMapperProvider, configMapperProvider);
  }

  /**
   * Builds the mapper from ready instances without any provider.
   */
  public static ProductPackageMapperImpl newInstance(FieldMapper fieldMapper,
      ConfigMapper configMapper) {
    return new ProductPackageMapperImpl(fieldMapper, configMapper);
  }
}
