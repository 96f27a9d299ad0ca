/*
 * Converts a RowBO into the RowVO the row UI shows, using the injected item, image and row-type
 * mappers. The row type, layout and size overrides come from the caller, and the class holds no
 * state of its own.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

import logging.Logger2
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import app.mapper.RowTypeMapper
import app.model.ItemRowVO
import app.model.RowVO
import app.model.ViewType
import com.dorroria.atresplayer.tv.util.ImageSize
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RowMapper @Inject constructor(
        private val itemRowMapper: ItemMapper,
        private val imageMapper: ImageMapper,
        private val rowTypeMapper: RowTypeMapper
) {

    fun createRow(
        rowBO: RowBO,
        rowType: RowTypeBO,
        recommended: Boolean,
        type: RowLayout,
        forceSize: ImageSize? = null,
        fromEPG: Boolean = false,
        forceRecommendedHorizontal: Boolean = false
    ): RowVO {
        val itemRowItems = ArrayList<ItemRowVO>()
        // Items that fail to map are logged by title and skipped instead of ending the row.
        for (itemRow in rowBO.itemRows) {
            val item = itemRowMapper.mapItemRow(itemRow)
            if (item != null) {
                itemRowItems.add(item)
            } else {
                Logger2.d("Error parsing item " + itemRow.title)
            }
        }

        // A see-more entry is added only for the ROW layout, and only when items exist, more pages
        // remain and the row is not HIGHLIGHT.
        if (type == RowLayout.ROW && itemRowItems.isNotEmpty() && rowBO.pageInfoMiniBO.hasNext
            && rowBO.type != RowTypeBO.HIGHLIGHT) {
            itemRowItems.add(ItemRowVO.createSeeMore(rowBO.href))
        }

        // forceRecommendedHorizontal overrides the mapped view type with HORIZONTAL_RECOMMENDED,
        // whatever rowType and fromEPG say.
        return RowVO(
            rowBO.href,
            rowBO.id,
            rowBO.title,
            if (forceRecommendedHorizontal) ViewType.HORIZONTAL_RECOMMENDED else rowTypeMapper.map(rowType, fromEPG),
            itemRowItems,
            when {
                // Size precedence runs forceRecommendedHorizontal first (S), then an explicit
                // forceSize, then the row's own rowSize string matched by name against ImageSize.
                // A null rowSize, or one with no same-named ImageSize, becomes UNKNOWN.
                forceRecommendedHorizontal -> ImageSize.S
                forceSize == null -> rowBO.rowSize?.let { size -> ImageSize.values().firstOrNull { it.name == size } } ?: ImageSize.UNKNOWN
                else -> forceSize
            },
            recommended,
            rowBO.defaultSortType,
            rowBO.hideTitle,
            imageMapper.map(rowBO.image), rowBO.claim, rowBO.subTitle, rowBO.description
        )
    }
}
