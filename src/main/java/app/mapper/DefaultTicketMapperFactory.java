/*
 * Dagger factory that builds a new DefaultTicketMapper on every get() call and exposes one shared
 * factory through getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class DefaultTicketMapperFactory implements Factory<DefaultTicketMapper> {

  @Override
  public DefaultTicketMapper get() {
    return newInstance();
  }

  public static DefaultTicketMapperFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultTicketMapper newInstance() {
    return new DefaultTicketMapper();
  }

  /**
   * The JVM runs this holder's initializer once, the first time getInstance() reads INSTANCE.
   */
  private static final class InstanceHolder {

    private static final DefaultTicketMapperFactory INSTANCE = new DefaultTicketMapperFactory();
  }
}
