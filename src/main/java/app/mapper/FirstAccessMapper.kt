/*
 * Declares the conversion of a first-access business object into FirstAccess.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.FirstAccessBO
import app.model.FirstAccess

interface FirstAccessMapper {
    fun map(input: FirstAccessBO): FirstAccess
}
