/*
 * Dagger module where each @Binds method maps a mapper interface to its Impl class, so injecting
 * EpisodePackageMapper or CategoryMapper supplies that implementation.
 */
package di

import dagger.Binds
import dagger.Module
import mapper.CategoryMapper
import mapper.CategoryMapperImpl
import mapper.EpisodePackageMapper
import mapper.EpisodePackageMapperImpl

@Module
abstract class MapperModule {
    @Binds
    abstract fun bindEpisodePackageMapper(episodePackageMapper: EpisodePackageMapperImpl): EpisodePackageMapper

    @Binds
    abstract fun bindCategoryMapper(categoryMapper: CategoryMapperImpl): CategoryMapper
}
