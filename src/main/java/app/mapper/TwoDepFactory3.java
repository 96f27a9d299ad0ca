/*
 * Dagger factory that builds a PackagesAndSubscriptionMapper2 from a ProductPackageMapper and a
 * PurchaseSubscriptionMapper. Only the providers are held, and they are not resolved until get()
 * runs. newInstance() is the single construction point used by both get() and direct callers.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TwoDepFactory3 implements Factory<PackagesAndSubscriptionMapper2> {
  private final Provider<ProductPackageMapper> productPackageMapperProvider;

  /**
   * Supplies the purchase subscription mapper, the second constructor argument.
   */
  private final Provider<PurchaseSubscriptionMapper> purchaseSubscriptionMapperProvider;

  public TwoDepFactory3(Provider<ProductPackageMapper> productPackageMapperProvider,
      Provider<PurchaseSubscriptionMapper> purchaseSubscriptionMapperProvider) {
    this.productPackageMapperProvider = productPackageMapperProvider;
    this.purchaseSubscriptionMapperProvider = purchaseSubscriptionMapperProvider;
  }

  /**
   * Each call asks both providers again, product package first, and returns a new mapper; sharing
   * of the dependencies follows the providers' bindings.
   */
  @Override
  public PackagesAndSubscriptionMapper2 get() {
    return newInstance(productPackageMapperProvider.get(), purchaseSubscriptionMapperProvider.get());
  }

  public static TwoDepFactory3 create(Provider<ProductPackageMapper> productPackageMapperProvider,
      Provider<PurchaseSubscriptionMapper> purchaseSubscriptionMapperProvider) {
    return new TwoDepFactory3(productPackageMapperProvider, purchaseSubscriptionMapperProvider);
  }

  /**
   * Builds the mapper from ready dependencies, with no providers involved.
   */
  public static PackagesAndSubscriptionMapper2 newInstance(
      ProductPackageMapper productPackageMapper,
      PurchaseSubscriptionMapper purchaseSubscriptionMapper) {
    return new PackagesAndSubscriptionMapper2(productPackageMapper, purchaseSubscriptionMapper);
  }
}
