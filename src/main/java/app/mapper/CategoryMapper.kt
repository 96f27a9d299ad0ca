package app.mapper

import app.model.CategoryItem
import com.velrilix.atresplayercore.usecase.entity.CategoryBO

/**
 * Converts a menu category into the CategoryItem the menu shows.
 */
interface CategoryMapper {
    fun map(input: CategoryBO): CategoryItem
}
