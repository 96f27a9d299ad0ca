package app.mapper

import app.model.WatchResponse
import com.velrilix.atresplayercore.usecase.entity.WatchResponseBO
import javax.inject.Inject

/**
 * Builds the format's watch buttons model; whether the selected season is the main one comes from
 * the caller.
 */
class WatchResponseMapper @Inject constructor() {

    fun map(input: WatchResponseBO, isMainSeason: Boolean) = WatchResponse(
        firstEpisodeUrl = input.firstEpisodeUrl,
        firstEpisodeBySeasonUrl = input.firstEpisodeByUrl,
        lastEpisodeUrl = input.lastEpisodeUrl,
        isInMainSeason = isMainSeason
    )
}
