package mapper

import javax.inject.Inject

/**
 * Injectable class holding a private ImageMapper, with no other members.
 */
class ImageMapperConsumer @Inject constructor(private val imageMapper: ImageMapper)
