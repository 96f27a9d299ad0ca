/*
 * Contract mapping a possibly null category DTO to an optional category.
 */
package mapper

import com.velrilix.atresplayercore.data.entity.CategoryDTO
import com.velrilix.atresplayercore.usecase.entity.CategoryBO

interface CategoryMapper {
    fun mapCategory(input: CategoryDTO?): CategoryBO?
}
