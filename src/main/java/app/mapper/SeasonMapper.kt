/*
 * Declares mapping a season business object and a main-season flag into SeasonVO.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.SeasonBO
import app.model.SeasonVO

interface SeasonMapper {
    fun map(input: SeasonBO, isMain: Boolean): SeasonVO
}
