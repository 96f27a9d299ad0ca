/*
 * Declares how row types become ViewType values, with an EPG override and an option to force empty
 * rows.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import app.model.ViewType

interface RowTypeMapper {
    fun map(input: RowTypeBO, fromEpg: Boolean = false): ViewType
    fun mapRow(forceEmptyRow: Boolean, rowBO: RowBO): ViewType?
}
