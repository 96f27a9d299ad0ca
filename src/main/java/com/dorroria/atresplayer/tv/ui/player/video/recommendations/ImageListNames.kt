/*
 * Exposes the getters of ImageContainer and ImageList as Kotlin properties. Each is a direct call
 * with no caching or fallback, so a null from a getter stays null.
 */
package com.dorroria.atresplayer.tv.ui.player.video.recommendations

import app.model.ImageContainer
import app.model.ImageList

/*
 * The image URLs the recommendation panels load, read as properties.
 */

internal val ImageContainer.imageList: ImageList?
    get() = getImagesList()

internal val ImageList.horizontal: String?
    get() = getHorizontal()

internal val ImageList.horizontalClean: String?
    get() = getHorizontalClean()

internal val ImageList.vertical: String?
    get() = getVertical()

internal val ImageList.verticalClean: String?
    get() = getVerticalClean()
