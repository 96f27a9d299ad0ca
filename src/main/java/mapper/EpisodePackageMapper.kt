/*
 * Declares the contract for turning an episode package data object into its business object.
 */
package mapper

import com.velrilix.atresplayercore.data.entity.EpisodePackageDTO
import com.velrilix.atresplayercore.usecase.entity.EpisodePackageBO

interface EpisodePackageMapper {
    fun mapEpisodePackage(input: EpisodePackageDTO): EpisodePackageBO
}
