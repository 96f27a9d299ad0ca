/*
 * Dagger factory producing PageMarketingHeaderBinding objects, each wrapping a RowsListener
 * fetched from the stored provider when get() runs.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContentType implements Factory<PageMarketingHeaderBinding> {
  private final Provider<RowsListener> rowsListenerProvider;

  public ContentType(Provider<RowsListener> rowsListenerProvider) {
    this.rowsListenerProvider = rowsListenerProvider;
  }

  /**
   * A new binding is built on every call; the RowsListener it receives is whatever the provider
   * returns for that call.
   */
  @Override
  public PageMarketingHeaderBinding get() {
    return newInstance(rowsListenerProvider.get());
  }

  public static ContentType create(Provider<RowsListener> rowsListenerProvider) {
    return new ContentType(rowsListenerProvider);
  }

  /**
   * Constructs the binding directly when a RowsListener is already at hand.
   */
  public static PageMarketingHeaderBinding newInstance(RowsListener rowsListener) {
    return new PageMarketingHeaderBinding(rowsListener);
  }
}
