/*
 * Maps a MilestonesBO to a Milestone by copying init, end, endVideo and text in that order.
 */
package app.mapper

import app.model.Milestone
import com.velrilix.atresplayercore.usecase.entity.MilestonesBO
import javax.inject.Inject

class MilestonesMapper2 @Inject constructor():MilestonesMapper{
    override fun map(input: MilestonesBO) = Milestone(input.init,input.end,input.endVideo,input.text)
}
