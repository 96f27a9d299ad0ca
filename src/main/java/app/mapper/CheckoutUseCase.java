/*
 * Dagger factory that returns a new CheckoutSummary on each get() call and is itself shared
 * through getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class CheckoutUseCase implements Factory<CheckoutSummary> {

  @Override
  public CheckoutSummary get() {
    return newInstance();
  }

  public static CheckoutUseCase getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckoutSummary newInstance() {
    return new CheckoutSummary();
  }

  /**
   * Holder class, initialized on first access, which creates the single factory instance.
   */
  private static final class InstanceHolder {

    private static final CheckoutUseCase INSTANCE = new CheckoutUseCase();
  }
}
