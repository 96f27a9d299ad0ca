/*
 * Copies an EPG program's fields into an EPGProgramVO in constructor order. Its poster arts go
 * through the injected ImagesListMapper. Only the recording and live URLs get fallbacks; every
 * other field is passed as it is.
 */
package app.mapper

import app.model.EPGProgramVO
import epg.EpgProgram
import javax.inject.Inject

class ContentItemMapperImpl @Inject constructor(
    private val imageListMapper: ImagesListMapper
) : ContentItemMapper {
    override fun map(input: EpgProgram): EPGProgramVO {
        val channelId = input.channelId
        val title = input.title
        val start = input.startTimeUtcMillis
        val end = input.endTimeUtcMillis
        val arts = imageListMapper.map(input.posterArts)
        val channelImage = input.channelImageUrl
        val image = input.programLogoUrl
        val description = input.description
        val contentLink = input.contentLink
        // A missing recording or a missing href becomes an empty string, and the live URL falls
        // back the same way.
        val recording = input.recording?.href ?: ""
        val live = input.liveUrl ?: ""
        val formatLink = input.formatLink
        val seasonLabel = input.episodeTitle
        return EPGProgramVO(
            channelId, title, start, end, arts, channelImage, image, description,
            contentLink, recording, live, formatLink, seasonLabel
        )
    }


}
