/*
 * Declares conversion of user alerts in both directions between the app model and the business
 * object.
 */
package app.mapper

import app.model.UserAlert
import com.velrilix.atresplayercore.usecase.entity.UserAlertBO

interface UserAlertMapper {
    fun toUserAlertBO(input: UserAlert): UserAlertBO
    fun toUserAlertVO(input: UserAlertBO): UserAlert
}
