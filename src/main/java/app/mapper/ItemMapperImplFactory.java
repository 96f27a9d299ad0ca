/*
 * Dagger factory that builds an ItemMapperImpl from an ImageMapper, a TicketMapper and a
 * LinkMapper, storing only their providers until get() runs.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ItemMapperImplFactory implements Factory<ItemMapperImpl> {
  private final Provider<ImageMapper> imageMapperProvider;

  private final Provider<TicketMapper> ticketMapperProvider;

  /**
   * Supplies the LinkMapper that ItemMapperImpl receives as its third constructor argument.
   */
  private final Provider<LinkMapper> searchFilterProvider;

  public ItemMapperImplFactory(Provider<ImageMapper> imageMapperProvider,
      Provider<TicketMapper> ticketMapperProvider, Provider<LinkMapper> searchFilterProvider) {
    this.imageMapperProvider = imageMapperProvider;
    this.ticketMapperProvider = ticketMapperProvider;
    this.searchFilterProvider = searchFilterProvider;
  }

  /**
   * Every call builds a new mapper and queries all three providers again; they are resolved in
   * order image, ticket, then link, and a failure in one stops the rest.
   */
  @Override
  public ItemMapperImpl get() {
    return newInstance(imageMapperProvider.get(), ticketMapperProvider.get(), searchFilterProvider.get());
  }

  public static ItemMapperImplFactory create(Provider<ImageMapper> imageMapperProvider,
      Provider<TicketMapper> ticketMapperProvider, Provider<LinkMapper> searchFilterProvider) {
    return new ItemMapperImplFactory(imageMapperProvider, ticketMapperProvider, searchFilterProvider);
  }

  /**
   * Builds the mapper directly when all three dependencies already exist.
   */
  public static ItemMapperImpl newInstance(ImageMapper imageMapper, TicketMapper ticketMapper,
      LinkMapper searchFilter) {
    return new ItemMapperImpl(imageMapper, ticketMapper, searchFilter);
  }
}
