/*
 * Contract mapping a possibly null TagBO to a possibly null Tag.
 */
package app.mapper

import app.model.Tag
import com.velrilix.atresplayercore.usecase.entity.TagBO

interface TagMapper {
    fun map(input: TagBO?): Tag?
}
