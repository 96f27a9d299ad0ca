/*
 * Declares how a ContinueWatchingBO becomes a ContinueWatchingVO, either plainly or with a button
 * type, a follow state and a login state added.
 */
package app.mapper

import app.model.ContinueWatchingVO
import com.velrilix.atresplayercore.usecase.entity.ContinueWatchingBO
import com.velrilix.atresplayercore.usecase.entity.PackageInternalTypeBO

interface ContinueWatchingMapper {
    fun toContinueWatching(input: ContinueWatchingBO) : ContinueWatchingVO

    fun toContinueWatchingWithState(input: ContinueWatchingBO, btnTypeVO: PackageInternalTypeBO, isFollowing: Boolean, isUserLogged: Boolean) : ContinueWatchingVO
}
