/*
 * Returns a new VpnErrorDetailMapper from each get() call; the dependency-free factory is shared
 * through getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class LegalType implements Factory<VpnErrorDetailMapper> {

  @Override
  public VpnErrorDetailMapper get() {
    return newInstance();
  }

  public static LegalType getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static VpnErrorDetailMapper newInstance() {
    return new VpnErrorDetailMapper();
  }

  /**
   * Holder initialized on the first getInstance() call.
   */
  private static final class InstanceHolder {

    private static final LegalType INSTANCE = new LegalType();
  }
}
