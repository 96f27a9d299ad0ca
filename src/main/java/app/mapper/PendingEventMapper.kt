/*
 * Declares mapping a nullable pending event business object into a nullable PendingEventVO.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.PendingEventBO
import app.model.PendingEventVO

interface PendingEventMapper {
    fun map(input: PendingEventBO?): PendingEventVO?
}
