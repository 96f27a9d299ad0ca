/*
 * Copies the background image, description, icon and title of a first-access business object into
 * a FirstAccess model, field for field.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.FirstAccessBO
import app.model.FirstAccess

import javax.inject.Inject

class FirstAccessMapperImpl @Inject constructor() : FirstAccessMapper {
    override fun map(input: FirstAccessBO) = FirstAccess(
        backgroundImage = input.backgroundImage,
        description = input.description,
        icon = input.icon,
        title = input.title
    )
}
