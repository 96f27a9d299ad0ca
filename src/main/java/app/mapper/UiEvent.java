package app.mapper;

import gc.d_2;

public final class UiEvent implements d_2<ContentData> {

  @Override
  public ContentData get() {
    return newInstance();
  }

  /**
   * Lazily created shared factory; every get() returns a new ContentData, never a cached one.
   */
  public static UiEvent getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentData newInstance() {
    return new ContentData();
  }

  private static final class InstanceHolder {

    private static final UiEvent INSTANCE = new UiEvent();
  }
}
