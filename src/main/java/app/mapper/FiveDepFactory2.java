/*
 * Dagger factory that assembles a DefaultCheckoutOfferMapper from five collaborators: field,
 * image, offer event type, offer config and price mappers. The constructor and create() only store
 * the five providers, and nothing is resolved until get() runs. get() then pulls one instance from
 * each provider and hands them to newInstance(), which is the only place the mapper is
 * constructed, so the provider path and the direct path always build it the same way.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FiveDepFactory2 implements Factory<DefaultCheckoutOfferMapper> {
  /**
   * The five provider fields are final and set once in the constructor; get() reads them in
   * declaration order.
   */
  private final Provider<FieldMapper> fieldMapperProvider;

  private final Provider<ImageMapper> imageMapperProvider;

  private final Provider<OfferEventTypeMapper> offerEventTypeMapperProvider;

  private final Provider<OfferConfigMapper> offerConfigMapperProvider;

  private final Provider<PriceMapper2> priceMapperProvider;

  public FiveDepFactory2(Provider<FieldMapper> fieldMapperProvider,
      Provider<ImageMapper> imageMapperProvider,
      Provider<OfferEventTypeMapper> offerEventTypeMapperProvider,
      Provider<OfferConfigMapper> offerConfigMapperProvider,
      Provider<PriceMapper2> priceMapperProvider) {
    this.fieldMapperProvider = fieldMapperProvider;
    this.imageMapperProvider = imageMapperProvider;
    this.offerEventTypeMapperProvider = offerEventTypeMapperProvider;
    this.offerConfigMapperProvider = offerConfigMapperProvider;
    this.priceMapperProvider = priceMapperProvider;
  }

  @Override
  public DefaultCheckoutOfferMapper get() {
    // Java evaluates these arguments left to right, so if an earlier provider throws, the later
    // providers are never called for that get().
    return newInstance(fieldMapperProvider.get(), imageMapperProvider.get(), offerEventTypeMapperProvider.get(), offerConfigMapperProvider.get(), priceMapperProvider.get());
  }

  public static FiveDepFactory2 create(Provider<FieldMapper> fieldMapperProvider,
      Provider<ImageMapper> imageMapperProvider,
      Provider<OfferEventTypeMapper> offerEventTypeMapperProvider,
      Provider<OfferConfigMapper> offerConfigMapperProvider,
      Provider<PriceMapper2> priceMapperProvider) {
    return new FiveDepFactory2(fieldMapperProvider, imageMapperProvider, offerEventTypeMapperProvider, offerConfigMapperProvider, priceMapperProvider);
  }

  /**
   * Builds the mapper from ready instances, so callers that already hold all five mappers can skip
   * providers; the argument order here matches the constructor call below.
   */
  public static DefaultCheckoutOfferMapper newInstance(FieldMapper fieldMapper,
      ImageMapper imageMapper, OfferEventTypeMapper offerEventTypeMapper,
      OfferConfigMapper offerConfigMapper, PriceMapper2 priceMapper) {
    return new DefaultCheckoutOfferMapper(fieldMapper, imageMapper, offerEventTypeMapper, offerConfigMapper, priceMapper);
  }
}
