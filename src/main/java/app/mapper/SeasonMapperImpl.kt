/*
 * Builds a SeasonVO from a season's title, link href and id. The isMain flag comes from the
 * caller, not from the season object.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.SeasonBO
import app.model.SeasonVO

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SeasonMapperImpl @Inject constructor() : SeasonMapper {
    override fun map(input: SeasonBO, isMain: Boolean) = SeasonVO(
        title = input.title,
        href = input.link.href,
        isMain = isMain,
        seasonId = input.seasonId
    )
}
