package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TagMapperImplFactory implements Factory<TagMapperImpl> {
  private final Provider<LinkMapper> searchFilterProvider;

  public TagMapperImplFactory(Provider<LinkMapper> searchFilterProvider) {
    this.searchFilterProvider = searchFilterProvider;
  }

  @Override
  public TagMapperImpl get() {
    // A LinkMapper is fetched from the provider on each call; this factory keeps no mapper of
    // its own.
    return newInstance(searchFilterProvider.get());
  }

  public static TagMapperImplFactory create(Provider<LinkMapper> searchFilterProvider) {
    return new TagMapperImplFactory(searchFilterProvider);
  }

  public static TagMapperImpl newInstance(LinkMapper searchFilter) {
    return new TagMapperImpl(searchFilter);
  }
}
