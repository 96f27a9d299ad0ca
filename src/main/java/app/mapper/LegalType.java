package app.mapper;

import gc.d_2;

public final class LegalType implements d_2<VpnErrorDetailMapper> {

  @Override
  public VpnErrorDetailMapper get() {
    return newInstance();
  }

  /**
   * Lazily built shared factory; each get() returns a new VpnErrorDetailMapper.
   */
  public static LegalType getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static VpnErrorDetailMapper newInstance() {
    return new VpnErrorDetailMapper();
  }

  private static final class InstanceHolder {

    private static final LegalType INSTANCE = new LegalType();
  }
}
