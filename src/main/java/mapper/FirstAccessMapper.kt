/*
 * Maps first-access data to its business object positionally: background image, description, icon,
 * title, each null replaced by orEmpty().
 */
package mapper

import com.velrilix.atresplayercore.data.entity.FirstAccessDTO
import com.velrilix.atresplayercore.usecase.entity.FirstAccessBO

import javax.inject.Inject

class FirstAccessMapper @Inject constructor() {

    fun mapFirstAccess(input: FirstAccessDTO): FirstAccessBO =
        FirstAccessBO(input.backgroundImage.orEmpty(), input.description.orEmpty(), input.icon.orEmpty(), input.title.orEmpty())
}
