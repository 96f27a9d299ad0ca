package mapper

import com.velrilix.atresplayercore.data.entity.ProfileParentalPinDTO
import com.velrilix.atresplayercore.usecase.entity.ProfileParentalPinBO

import javax.inject.Inject

/**
 * Maps the parental PIN a profile enters to the body the PIN check sends.
 */
class ParentalControlMapper @Inject constructor() {

    fun map(input: ProfileParentalPinBO): ProfileParentalPinDTO = ProfileParentalPinDTO(input.pin)
}
