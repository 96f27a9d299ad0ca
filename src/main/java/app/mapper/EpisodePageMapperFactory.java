/*
 * Dagger factory that builds an EpisodePageMapper from a TicketMapper, keeping only the provider
 * until get() asks for it.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EpisodePageMapperFactory implements Factory<EpisodePageMapper> {
  private final Provider<TicketMapper> ticketMapperProvider;

  public EpisodePageMapperFactory(Provider<TicketMapper> ticketMapperProvider) {
    this.ticketMapperProvider = ticketMapperProvider;
  }

  /**
   * The TicketMapper is resolved anew on each call; whether it is shared across mappers is set by
   * the provider's binding.
   */
  @Override
  public EpisodePageMapper get() {
    return newInstance(ticketMapperProvider.get());
  }

  public static EpisodePageMapperFactory create(Provider<TicketMapper> ticketMapperProvider) {
    return new EpisodePageMapperFactory(ticketMapperProvider);
  }

  /**
   * Builds the mapper directly from an existing TicketMapper, without a provider.
   */
  public static EpisodePageMapper newInstance(TicketMapper ticketMapper) {
    return new EpisodePageMapper(ticketMapper);
  }
}
