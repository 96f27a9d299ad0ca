/*
 * Yields a category only when the injected LinkMapper returns a non-null link for the input's
 * link, and null otherwise. A missing title becomes an empty string.
 */
package mapper

import com.velrilix.atresplayercore.data.entity.CategoryDTO
import com.velrilix.atresplayercore.usecase.entity.CategoryBO
import javax.inject.Inject

class CategoryMapperImpl @Inject constructor(private val linkMapper: LinkMapper): CategoryMapper {

    override fun mapCategory(input: CategoryDTO?): CategoryBO? {
        val link = linkMapper.mapLink(input?.link) ?: return null

        return CategoryBO(
            link = link,
            title = input?.title ?: ""
        )
    }

}
