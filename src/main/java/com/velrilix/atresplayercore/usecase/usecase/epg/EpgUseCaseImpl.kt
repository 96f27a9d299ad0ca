/*
 * Builds EPG data from channelUseCase and the repository configuration. Channel links for a date
 * are zipped with a per-channel property map into EpgChannel values, and a channel's live list for
 * a date is mapped into EpgProgram values. Configured channel groups are copied into EpgGrouper
 * values. Dates reach channelUseCase as day-month-year text, and nothing is cached, so each call
 * builds a fresh Single chain.
 */
package com.velrilix.atresplayercore.usecase.usecase.epg

import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import com.velrilix.atresplayercore.usecase.entity.ChannelLinkBO
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import com.velrilix.atresplayercore.usecase.entity.ItemLiveBO
import com.velrilix.atresplayercore.usecase.entity.LiveChannelListBO
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import epg.EpgChannel
import epg.EpgGrouper
import epg.EpgProgram
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class EpgUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository,
    private val channelUseCase: ChannelUseCase
) : EpgUseCase {

    override fun getChannels(date: Date): Single<List<EpgChannel>> {

        // The query is "?date=" plus the formatted date, with day and month zero-padded to two
        // digits and a four-digit year.
        val linkChannel = channelUseCase.getChannelLinksByDate(
            "?${DATE}=${
                date.formatDate(
                    DATE_FORMAT
                )
            }"
        )

        val imageChannel = channelUseCase.getChannelPropertyMap()

        // zipWith emits only once both Singles succeed, and it fails if either of them fails.
        return linkChannel.zipWith(imageChannel, ::zipChannelAndProperties)
    }

    override fun getPrograms(epgChannelBO: EpgChannel, date: Date): Single<List<EpgProgram>> {
        // The id passed as channelId is also stamped on every resulting program.
        return channelUseCase
            .getLiveChannelList(
                channelId = epgChannelBO.id,
                date = date.formatDate(DATE_FORMAT),
                programingBaseUrl = "https://api.broadcaster.example/"
            )
            .map { toEpgPrograms(mainChannel = epgChannelBO.id, liveChannelListBO = it) }
    }

    /**
     * Each configured grouper is copied with its title, channel id list and radio flag; the flag
     * is carried over, not used to filter.
     */
    override fun getRadioChannelGroups(): Single<List<EpgGrouper>> =
        atresplayerRepository.getConfig().map { epgGrouperPage ->
            epgGrouperPage.channelGrouper.map { epgGroupper ->
                EpgGrouper(
                    epgGroupper.title, epgGroupper.channelsIdList, epgGroupper.isRadio
                )
            }
        }

    /**
     * Id, title and link always come from the link; logo and color are null when the map has no
     * entry for that id.
     */
    private fun toEpgChannel(
        channelPropertyBO: ChannelPropertyBO?,
        channelLinkBO: ChannelLinkBO
    ) = EpgChannel(
        id = channelLinkBO.id,
        displayName = channelLinkBO.title,
        channelLogo = channelPropertyBO?.iconShadow,
        url = channelLinkBO.link,
        color = channelPropertyBO?.color,
    )

    private fun zipChannelAndProperties(
        channelLinkBOList: List<ChannelLinkBO>,
        channelListMap: Map<String, ChannelPropertyBO>
    ): List<EpgChannel> {
        // The result keeps the order and count of the link list, and properties whose id matches
        // no link are dropped.
        return channelLinkBOList.map { channelLinkBO ->
            toEpgChannel(channelListMap[channelLinkBO.id], channelLinkBO)
        }
    }

    private fun Date.formatDate(format: String): String {
        // A new SimpleDateFormat per call means no formatter instance is shared between threads;
        // the device's default time zone decides the calendar day.
        return SimpleDateFormat(format, Locale.US).format(this)
    }

    /**
     * A missing link, live URL or format link becomes an empty string, while the remaining fields
     * are copied unchanged.
     */
    private fun toEpgProgram(item: ItemLiveBO, channelID: String): EpgProgram {
        return EpgProgram(
            channelId = channelID,
            title = item.title,
            startTimeUtcMillis = item.startTime,
            endTimeUtcMillis = item.endTime,
            posterArts = item.image.imagesList,
            channelImageUrl = item.mainChannelImageUrl,
            programLogoUrl = item.programLogoUrl,
            description = item.description,
            contentLink = item.link?.href ?: "",
            recording = item.recording,
            liveUrl = item.liveUrl?.href ?: "",
            formatLink = item.linkFormat?.href ?: "",
            episodeTitle = item.episodeTitle
        )
    }

    /**
     * Produces one program per live item, in list order.
     */
    private fun toEpgPrograms(
        liveChannelListBO: LiveChannelListBO,
        mainChannel: String
    ) = liveChannelListBO.itemLiveList.map {
        toEpgProgram(it, mainChannel)
    }

    companion object {
        private const val DATE = "date"
        /**
         * This format is used both for the channel-links query and for the live-list request.
         */
        const val DATE_FORMAT = "dd-MM-yyyy"
    }
}
