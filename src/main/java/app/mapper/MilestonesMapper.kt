/*
 * Declares mapping a milestones business object into one Milestone.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.MilestonesBO
import app.model.Milestone

interface MilestonesMapper {
    fun map(input: MilestonesBO): Milestone
}
