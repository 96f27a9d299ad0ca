package mapper

import com.velrilix.atresplayercore.data.entity.PinDTO
import com.velrilix.atresplayercore.usecase.entity.PinBO
import javax.inject.Inject

class PinMapper @Inject constructor() {

    /**
     * Copies the three fields one-to-one with no defaults or checks.
     */
    fun mapPin(pin: PinDTO): PinBO {
        return PinBO(
            id = pin.id,
            pinKey = pin.pinKey,
            pinKeyExpiration = pin.pinKeyExpiration
        )
    }
}
