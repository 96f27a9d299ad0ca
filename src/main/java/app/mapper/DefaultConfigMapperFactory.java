/*
 * Dagger factory for DefaultConfigMapper, which needs one PriceMapper2. The provider is kept and
 * resolved only when get() is called.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DefaultConfigMapperFactory implements Factory<DefaultConfigMapper> {
  private final Provider<PriceMapper2> priceMapperProvider;

  public DefaultConfigMapperFactory(Provider<PriceMapper2> priceMapperProvider) {
    this.priceMapperProvider = priceMapperProvider;
  }

  /**
   * Each call asks the provider again, so sharing of the PriceMapper2 depends on how it is bound.
   */
  @Override
  public DefaultConfigMapper get() {
    return newInstance(priceMapperProvider.get());
  }

  public static DefaultConfigMapperFactory create(Provider<PriceMapper2> priceMapperProvider) {
    return new DefaultConfigMapperFactory(priceMapperProvider);
  }

  /**
   * Direct path for callers that already hold a PriceMapper2.
   */
  public static DefaultConfigMapper newInstance(PriceMapper2 priceMapper) {
    return new DefaultConfigMapper(priceMapper);
  }
}
