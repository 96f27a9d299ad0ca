/*
 * Copies the nine image variants of an image list business object into an ImageList.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.ImagesListBO
import app.model.ImageList

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImagesListMapperImpl @Inject constructor() : ImagesListMapper {
    /**
     * Null input still yields an ImageList, with every field null. The arguments are positional,
     * so their order must match ImageList's constructor.
     */
    override fun map(input: ImagesListBO?) = ImageList(
        input?.character,
        input?.horizontal,
        input?.horizontalClean,
        input?.horizontalCleanAlternate,
        input?.horizontalCleanLeftMargin,
        input?.horizontalCleanLeftMarginAlternate,
        input?.vertical,
        input?.verticalClean,
        input?.verticalCleanAlternate
    )
}
