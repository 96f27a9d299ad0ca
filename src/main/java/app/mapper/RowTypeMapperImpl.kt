/*
 * Resolves a row type to a ViewType by exact name match.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import app.model.ViewType
import logging.Logger2

import javax.inject.Inject

class RowTypeMapperImpl @Inject constructor() : RowTypeMapper {
    /**
     * fromEpg takes precedence over the type's name. Otherwise a null or unknown name gives EMPTY,
     * so this method never returns null.
     */
    override fun map(input: RowTypeBO, fromEpg: Boolean): ViewType = when {
        fromEpg -> ViewType.EPG_LIVE
        else -> input.name?.let { inputName ->
            ViewType.values().find { it.name == inputName }
        }
            ?: ViewType.EMPTY
    }

    /**
     * Unlike map, an unmatched or null name returns null here. EMPTY is returned only when forcing
     * is on and the row has no items, and that case is logged.
     */
    override fun mapRow(forceEmptyRow: Boolean, rowBO: RowBO): ViewType? =
        if (forceEmptyRow && rowBO.itemRows.isEmpty()) {
            Logger2.d("row \"${rowBO.title}\" is empty: ${rowBO.href}")
            ViewType.EMPTY
        } else {
            rowBO.type.name?.let { rowType ->
                ViewType.values().find { it.name == rowType }
            }
        }
}
