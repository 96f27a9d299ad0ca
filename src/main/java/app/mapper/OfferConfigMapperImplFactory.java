/*
 * Dagger factory that builds an OfferConfigMapperImpl from a PriceMapper2 and a
 * PackageConfigMapper. The constructor and create() only keep the two providers; the mapper is
 * built in newInstance() when get() runs.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OfferConfigMapperImplFactory implements Factory<OfferConfigMapperImpl> {
  private final Provider<PriceMapper2> priceMapperProvider;

  /**
   * Provider for the second constructor argument; like the price provider, it is final and set
   * only in the constructor.
   */
  private final Provider<PackageConfigMapper> packageConfigMapperProvider;

  public OfferConfigMapperImplFactory(Provider<PriceMapper2> priceMapperProvider,
      Provider<PackageConfigMapper> packageConfigMapperProvider) {
    this.priceMapperProvider = priceMapperProvider;
    this.packageConfigMapperProvider = packageConfigMapperProvider;
  }

  /**
   * Both providers are queried on every call, price first and then package config, and each call
   * returns a new mapper.
   */
  @Override
  public OfferConfigMapperImpl get() {
    return newInstance(priceMapperProvider.get(), packageConfigMapperProvider.get());
  }

  public static OfferConfigMapperImplFactory create(Provider<PriceMapper2> priceMapperProvider,
      Provider<PackageConfigMapper> packageConfigMapperProvider) {
    return new OfferConfigMapperImplFactory(priceMapperProvider, packageConfigMapperProvider);
  }

  /**
   * Direct path for callers that already hold both dependencies; the argument order matches the
   * constructor call.
   */
  public static OfferConfigMapperImpl newInstance(PriceMapper2 priceMapper,
      PackageConfigMapper packageConfigMapper) {
    return new OfferConfigMapperImpl(priceMapper, packageConfigMapper);
  }
}
