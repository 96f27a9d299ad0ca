/*
 * Turns a live item into a LiveChannelCardVO, formatting start and end as clock times and
 * computing two timing values through DateUtils. Its images go through the injected
 * ImagesListMapper.
 */
package app.mapper

import app.model.LiveChannelCardVO
import com.dorroria.atresplayer.tv.util.DateUtils
import com.velrilix.atresplayercore.usecase.entity.ItemLiveBO
import javax.inject.Inject

class LiveItemMapperImpl @Inject constructor(
    private val imageListMapper: ImagesListMapper
) : LiveItemMapper {
    override fun mapLiveItem(input: ItemLiveBO): LiveChannelCardVO {
        val title = input.title
        val nextProgram = input.nextProgram
        // The HH:mm pattern gives 24-hour times, so a start at 21:05 renders as 21:05, not 9:05.
        val startTime = DateUtils.formatTimestamp(input.startTime, "HH:mm")
        val endTime = DateUtils.formatTimestamp(input.endTime, "HH:mm")
        val pastTime = DateUtils.millisSince(input.startTime)
        val totalTime = DateUtils.millisBetween(
            input.startTime,
            input.endTime
        )
        val imagesList = input.image.imagesList
        val imageList = imageListMapper.map(imagesList)
        val mainChannelImageUrl = input.mainChannelImageUrl
        // A missing link or href yields an empty string.
        val link = input?.link?.href ?: ""
        return LiveChannelCardVO(
            title, nextProgram, startTime,
            endTime, pastTime, totalTime, imageList,
            mainChannelImageUrl, link
        )
    }
}
