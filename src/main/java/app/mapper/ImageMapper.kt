/*
 * Declares mapping a nullable image business object into an ImageContainer.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.ImageBO
import app.model.ImageContainer

interface ImageMapper {
    fun map(input: ImageBO?): ImageContainer
}
