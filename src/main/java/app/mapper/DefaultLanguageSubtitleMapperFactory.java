/*
 * Creates DefaultLanguageSubtitleMapper objects for Dagger with no dependencies; get() builds a
 * new one each time, and the factory is a shared object reached through getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class DefaultLanguageSubtitleMapperFactory implements Factory<DefaultLanguageSubtitleMapper> {

  @Override
  public DefaultLanguageSubtitleMapper get() {
    return newInstance();
  }

  public static DefaultLanguageSubtitleMapperFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultLanguageSubtitleMapper newInstance() {
    return new DefaultLanguageSubtitleMapper();
  }

  /**
   * Class-initialization holder, so INSTANCE is made once, on first use.
   */
  private static final class InstanceHolder {

    private static final DefaultLanguageSubtitleMapperFactory INSTANCE = new DefaultLanguageSubtitleMapperFactory();
  }
}
