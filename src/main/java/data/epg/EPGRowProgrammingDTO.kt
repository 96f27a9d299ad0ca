/*
 * Gson-mapped programme row holding a type, title, href and LinkDTO; the JSON key mainChannel is
 * read into channelId.
 */
package data.epg

import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.google.gson.annotations.SerializedName

data class EPGRowProgrammingDTO(
    @SerializedName("type")
    var type: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("href")
    var href: String?,
    @SerializedName("link")
    var link: LinkDTO?,
    @SerializedName("mainChannel")
    var channelId : String?
)
