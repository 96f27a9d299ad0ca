package app.mapper;

import gc.d_2;

public final class CheckoutUseCase implements d_2<CheckoutSummary> {

  @Override
  public CheckoutSummary get() {
    return newInstance();
  }

  /**
   * One shared factory, created lazily by the holder; get() still builds a new CheckoutSummary
   * each time.
   */
  public static CheckoutUseCase getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckoutSummary newInstance() {
    return new CheckoutSummary();
  }

  private static final class InstanceHolder {

    private static final CheckoutUseCase INSTANCE = new CheckoutUseCase();
  }
}
