/*
 * Navigation value that forwards its six arguments unchanged to BaseNavigationVO; it has the same
 * shape as PosterRowItemVO, so only the class tells them apart.
 */
package app.tv.card

import com.dorroria.atresplayer.tv.util.ImageSize

class ChannelRowItemVO(
    url: String,
    position: Int,
    rowPosition: Int,
    isMainChannel: Boolean,
    rowTitle: String,
    rowSize: ImageSize
) : BaseNavigationVO(
    url,
    position,
    rowPosition,
    isMainChannel,
    rowTitle,
    rowSize
)
