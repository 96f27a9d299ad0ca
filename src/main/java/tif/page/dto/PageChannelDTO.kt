/*
 * Gson-mapped model of a channel page. It holds the page's id, titles and descriptions with their
 * SEO variants, content rows, image, social data, self link, main channel, ad data and the video
 * and start-over URLs. rows is the only property declared non-nullable. The toString override
 * lists every field under a TIF-prefixed name.
 */
package tif.page.dto

import com.velrilix.atresplayercore.data.entity.ImageDTO
import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.data.entity.RowOldDTO
import com.velrilix.atresplayercore.data.entity.RrssDTO
import com.google.gson.annotations.SerializedName

data class PageChannelDTO(
        @SerializedName("id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("seoTitle") val seoTitle: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("seoDescription") val seoDescription: String?,
        @SerializedName("rows") val rows: List<RowOldDTO>,
        @SerializedName("image") val image: ImageDTO?,
        @SerializedName("pageType") val pageType: String?,
        @SerializedName("rrss") val rrss: RrssDTO?,
        @SerializedName("mainChannel") val mainChannel: String?,
        @SerializedName("self") val self: LinkDTO?,
        @SerializedName("urlVideo") val urlVideo: String?,
        @SerializedName("ads") val ads: String?,
        @SerializedName("urlVideoStartOver") val urlVideoStartOver: String?
) {
    override fun toString(): String {
        // The rows property is printed under the label "row".
        return "TIFPageChannelDTO(id=$id, title=$title, seoTitle=$seoTitle, description=$description, seoDescription=$seoDescription, row=$rows, image=$image, pageType=$pageType, rrss=$rrss, mainChannel=$mainChannel, self=$self, urlVideo=$urlVideo, ads=$ads, urlVideoStartOver=$urlVideoStartOver)"
    }
}
