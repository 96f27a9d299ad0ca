/*
 * Implements the episode package mapping by building the business object from the data object's
 * packageId alone.
 */
package mapper

import com.velrilix.atresplayercore.data.entity.EpisodePackageDTO
import com.velrilix.atresplayercore.usecase.entity.EpisodePackageBO

import javax.inject.Inject

class EpisodePackageMapperImpl @Inject constructor() : EpisodePackageMapper
{
    override fun mapEpisodePackage(input: EpisodePackageDTO): EpisodePackageBO = EpisodePackageBO(input.packageId)
}
