/*
 * Dagger factory that builds a PackageConfigMapperImpl around a PriceMapper2, storing only its
 * provider until get() is called.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvidedFactory3 implements Factory<PackageConfigMapperImpl> {
  private final Provider<PriceMapper2> priceMapperProvider;

  public ProvidedFactory3(Provider<PriceMapper2> priceMapperProvider) {
    this.priceMapperProvider = priceMapperProvider;
  }

  /**
   * The provider is queried on every call, so sharing of the PriceMapper2 across mappers depends
   * on its binding.
   */
  @Override
  public PackageConfigMapperImpl get() {
    return newInstance(priceMapperProvider.get());
  }

  public static ProvidedFactory3 create(Provider<PriceMapper2> priceMapperProvider) {
    return new ProvidedFactory3(priceMapperProvider);
  }

  /**
   * Direct construction from an existing PriceMapper2, with no provider.
   */
  public static PackageConfigMapperImpl newInstance(PriceMapper2 priceMapper) {
    return new PackageConfigMapperImpl(priceMapper);
  }
}
