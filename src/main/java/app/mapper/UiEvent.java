/*
 * Dagger factory with no dependencies that returns a new ContentData on each get() call, through
 * one shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class UiEvent implements Factory<ContentData> {

  @Override
  public ContentData get() {
    return newInstance();
  }

  public static UiEvent getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentData newInstance() {
    return new ContentData();
  }

  /**
   * INSTANCE is created once, on first access.
   */
  private static final class InstanceHolder {

    private static final UiEvent INSTANCE = new UiEvent();
  }
}
