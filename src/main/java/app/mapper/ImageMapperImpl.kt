/*
 * Wraps the image list of an image business object in an ImageContainer by delegating to
 * ImagesListMapper.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.ImageBO
import app.model.ImageContainer

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImageMapperImpl @Inject constructor(
    private val imageListMapper: ImagesListMapper
) : ImageMapper {
    /**
     * A null input passes a null list on, so a container is still returned.
     */
    override fun map(input: ImageBO?) = ImageContainer(imageListMapper.map(input?.imagesList))
}
