/*
 * Copies a pending event's dates, ids, package ids, country, execution data, flags and provider
 * into a PendingEventVO.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.PendingEventBO
import app.model.PendingEventVO

import javax.inject.Inject

class PendingEventMapperImpl @Inject constructor() : PendingEventMapper {
    /**
     * A null input returns null rather than an empty object, so callers must handle a missing
     * event.
     */
    override fun map(input: PendingEventBO?) = input?.let {
        PendingEventVO(
            createdDate = it.createdDate,
            lastModifiedDate = it.lastModifiedDate,
            id = it.id,
            userId = it.userId,
            eventType = it.eventType,
            sourcePackageId = it.sourcePackageId,
            targetPackageId = it.targetPackageId,
            targetPackageConfigurationId = it.targetPackageConfigurationId,
            country = it.country,
            executionDate = it.executionDate,
            executed = it.executed,
            valid = it.valid,
            provider = it.provider
        )
    }
}
