package mapper

import javax.inject.Inject

/**
 * Mapper of the property use case. PropertyUseCase declares no members, so there is nothing to
 * map yet.
 */
class PropertyMapper @Inject constructor()
