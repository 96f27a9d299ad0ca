package app.mapper

import app.model.LegalTextModel
import com.velrilix.atresplayercore.usecase.entity.LegalTextBO
import javax.inject.Inject

/**
 * Carries a legal document's text over to the screen model.
 */
class LegalTextMapper @Inject constructor() {
    fun map(input: LegalTextBO) = LegalTextModel(input.text)
}
