package mapper

import com.velrilix.atresplayercore.data.entity.PinDTO
import com.velrilix.atresplayercore.usecase.entity.PinBO
import javax.inject.Inject

class PinMapper @Inject constructor() {

    /**
     * Copies the three fields one-to-one; a missing id or key becomes an empty string.
     */
    fun mapPin(pin: PinDTO): PinBO {
        return PinBO(
            id = pin.id.orEmpty(),
            key = pin.key.orEmpty(),
            expiration = pin.expiration
        )
    }
}
