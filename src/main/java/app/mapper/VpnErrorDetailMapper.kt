/*
 * Produces a ClientInfo detail from VPN error information and returns null for any other kind of
 * error detail.
 */
package app.mapper

import app.model.ClientInfo
import app.model.ErrorDetail
import com.velrilix.atresplayercore.data.entity.ErrorDetailInformation
import com.velrilix.atresplayercore.data.entity.VpnErrorDetailInformation
import javax.inject.Inject

class VpnErrorDetailMapper @Inject constructor(

) : ErrorDetailMapper {

    override fun toErrorDetail(input: ErrorDetailInformation): ErrorDetail? {
        // The is check smart-casts input so that ip and time can be read; any other
        // ErrorDetailInformation type gives null.
        return if (input is VpnErrorDetailInformation) {
            ClientInfo(
                input.ip,
                input.time,
            )
        } else {
            null
        }
    }

}
