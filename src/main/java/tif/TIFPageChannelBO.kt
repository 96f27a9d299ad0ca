/*
 * Carries the data for one channel page: title and SEO text, its rows and image, page type, main
 * channel, ads and video URLs.
 */
package tif

import com.velrilix.atresplayercore.usecase.entity.ImageBO
import com.velrilix.atresplayercore.usecase.entity.RowBO

data class TIFPageChannelBO(
    val title: String?,
    val seoTitle: String?,
    val description: String?,
    val seoDescription: String?,
    val row: List<RowBO>,
    val image: ImageBO?,
    val pageType: String?,
    val mainChannel: String?,
    val urlVideo: String?,
    val ads: String?,
    val urlVideoStartOver: String,
    val urlLiveDeeplink: String?
)
