package mapper

import com.velrilix.atresplayercore.data.entity.FirstAccessDTO
import com.velrilix.atresplayercore.usecase.entity.FirstAccessBO

import javax.inject.Inject

class FirstAccessMapper @Inject constructor() {

    /**
     * Arguments are positional, so their order must match FirstAccessBO's constructor.
     */
    fun mapFirstAccess(input: FirstAccessDTO): FirstAccessBO =
        FirstAccessBO(input.title, input.description, input.image, input.buttonText)
}
