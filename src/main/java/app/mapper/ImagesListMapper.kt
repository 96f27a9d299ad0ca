/*
 * Declares mapping a nullable image list business object into ImageList.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.ImagesListBO
import app.model.ImageList

interface ImagesListMapper {
    fun map(input: ImagesListBO?): ImageList
}
