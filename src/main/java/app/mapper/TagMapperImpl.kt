/*
 * Builds a Tag from a tag's title and its link, which goes through the injected LinkMapper.
 */
package app.mapper

import app.model.Tag
import com.velrilix.atresplayercore.usecase.entity.TagBO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TagMapperImpl @Inject constructor(private val linkMapper: LinkMapper) : TagMapper {
    override fun map(input: TagBO?): Tag? {
        // A null tag in gives a null tag out, without calling the link mapper.
        if (input == null) return null
        val title = input.title
        val link = linkMapper.map(input.link)
        return Tag(title, link)
    }

}
