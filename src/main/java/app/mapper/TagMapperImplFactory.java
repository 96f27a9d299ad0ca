package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TagMapperImplFactory implements Factory<TagMapperImpl> {
  private final Provider<SearchFilter> searchFilterProvider;

  public TagMapperImplFactory(Provider<SearchFilter> searchFilterProvider) {
    this.searchFilterProvider = searchFilterProvider;
  }

  @Override
  public TagMapperImpl get() {
    // A SearchFilter is fetched from the provider on each call; this factory keeps no mapper of
    // its own.
    return newInstance(searchFilterProvider.get());
  }

  public static TagMapperImplFactory create(Provider<SearchFilter> searchFilterProvider) {
    return new TagMapperImplFactory(searchFilterProvider);
  }

  public static TagMapperImpl newInstance(SearchFilter searchFilter) {
    return new TagMapperImpl(searchFilter);
  }
}
