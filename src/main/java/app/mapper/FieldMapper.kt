package app.mapper

import app.model.Field
import com.velrilix.atresplayercore.usecase.entity.FieldBO
import javax.inject.Inject

/**
 * Copies a package or offer field, value and key, into the app model.
 */
class FieldMapper @Inject constructor() {
    fun map(input: FieldBO) = Field(input.value, input.key)
}
