package mapper

import com.velrilix.atresplayercore.data.entity.ImageDTO
import com.velrilix.atresplayercore.data.entity.ImagesListDTO
import com.velrilix.atresplayercore.usecase.entity.ImageBO
import com.velrilix.atresplayercore.usecase.entity.ImagesListBO

import javax.inject.Inject

/**
 * Maps an image of the API to its business object: each image variant becomes its path. A missing
 * image or image list gives an ImageBO without images.
 */
class ImageMapper @Inject constructor() {

    fun map(image: ImageDTO?): ImageBO = ImageBO(mapImagesList(image?.imagesList))

    /**
     * Same mapping as [map].
     */
    fun mapImage(image: ImageDTO?): ImageBO = map(image)

    private fun mapImagesList(images: ImagesListDTO?): ImagesListBO? = images?.let {
        ImagesListBO(
            character = it.character?.path,
            horizontal = it.horizontal?.path,
            horizontalClean = it.horizontalClean?.path,
            horizontalCleanAlternate = it.horizontalCleanAlternate?.path,
            horizontalCleanLeftMargin = it.horizontalCleanLeftMargin?.path,
            horizontalCleanLeftMarginAlternate = it.horizontalCleanLeftMarginAlternate?.path,
            vertical = it.vertical?.path,
            verticalClean = it.verticalClean?.path,
            verticalCleanAlternate = it.verticalCleanAlternate?.path
        )
    }
}
