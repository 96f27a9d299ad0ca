/*
 * Maps a continue-watching business object to its view object, copying progress, title, URLs and
 * current season unchanged. The deprecated mapping always sets the content tier to OTHER and
 * leaves the follow and login flags at their defaults. The state-aware mapping also carries the
 * following and logged-in flags, and it derives the tier from the given package type.
 */
package app.mapper

import app.model.ContinueWatchingVO
import com.dorroria.atresplayer.tv.ui.detail.format.ContentTier
import com.velrilix.atresplayercore.usecase.entity.ContinueWatchingBO
import com.velrilix.atresplayercore.usecase.entity.PackageInternalTypeBO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContinueWatchingButtonMapper @Inject constructor(): ContinueWatchingMapper {
    @Deprecated(message = "El metodo de abajo actualiza el botón y el siguiendo")
    override fun toContinueWatching(input: ContinueWatchingBO): ContinueWatchingVO {
        with(input) {
            return ContinueWatchingVO(
                inProgress = inProgress,
                episodeUrl = url,
                title = title,
                progress = progress,
                watchUrl = watchUrl,
                currentSeason = currentSeason,
                packageInternalType = ContentTier.OTHER
            )
        }
    }

    override fun toContinueWatchingWithState(
        input: ContinueWatchingBO,
        btnTypeVO: PackageInternalTypeBO,
        isFollowing: Boolean,
        isUserLogged: Boolean
    ): ContinueWatchingVO {
        with(input) {
            // The tier is matched by enum name. A package type maps to the ContentTier entry with
            // exactly the same name, and it falls back to OTHER when no entry has that name.
            return ContinueWatchingVO(
                inProgress = inProgress,
                episodeUrl = url,
                title = title,
                progress = progress,
                watchUrl = watchUrl,
                currentSeason = currentSeason,
                packageInternalType = ContentTier.entries.firstOrNull { it.name == btnTypeVO.name } ?: ContentTier.OTHER,
                isFollowing = isFollowing,
                isLogged = isUserLogged,
            )
        }
    }

}
