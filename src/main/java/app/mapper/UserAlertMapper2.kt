/*
 * Converts user alerts both ways between UserAlertBO and UserAlert, copying the ids and dates and
 * matching the type and cause enums by constant name.
 */
package app.mapper

import app.model.SubscriptionCause
import app.model.SubscriptionIssue
import app.model.UserAlert
import com.velrilix.atresplayercore.usecase.entity.UserAlertBO
import com.velrilix.atresplayercore.usecase.entity.UserAlertCauseBO
import com.velrilix.atresplayercore.usecase.entity.UserAlertTypeBO
import javax.inject.Inject

class UserAlertMapper2 @Inject constructor() : UserAlertMapper {
    /**
     * Names not found in SubscriptionIssue or SubscriptionCause fall back to UNKNOWN, and a null
     * url becomes an empty string.
     */
    override fun toUserAlertVO(input: UserAlertBO): UserAlert {
        return UserAlert (
                input.userId,
                input.startDate,
                input.endDate,
                SubscriptionIssue.values().firstOrNull { it.name == input.type.name } ?: SubscriptionIssue.UNKNOWN,
                SubscriptionCause.values().firstOrNull{ it.name == input.cause.name } ?: SubscriptionCause.UNKNOWN,
                input.displayedDate,
                input.url.orEmpty()
        )
    }

    /**
     * The reverse lookup has no fallback: !! throws NullPointerException when a type or cause name
     * has no constant in the BO enums, e.g. an UNKNOWN value unless the BO enum also declares
     * UNKNOWN.
     */
    override fun toUserAlertBO(input: UserAlert): UserAlertBO {
        return UserAlertBO(
                input.userId,
                input.startDate,
                input.endDate,
                UserAlertTypeBO.values().firstOrNull { it.name==input.type.name }!!,
                UserAlertCauseBO.values().firstOrNull { it.name==input.cause.name }!!,
                input.displayedDate,
                input.url
        )
    }
}
