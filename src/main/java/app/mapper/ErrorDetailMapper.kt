/*
 * Declares mapping of ErrorDetailInformation to an ErrorDetail, which may be null.
 */
package app.mapper

import app.model.ErrorDetail
import com.velrilix.atresplayercore.data.entity.ErrorDetailInformation

interface ErrorDetailMapper {
    fun toErrorDetail(input: ErrorDetailInformation): ErrorDetail?
}
