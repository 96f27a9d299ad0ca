/*
 * Gson-mapped row of a programming page with type, title, href, link object and main channel, all
 * nullable, printed by toString under a TIF-prefixed name.
 */
package tif.page.dto

import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.google.gson.annotations.SerializedName

data class RowProgrammingDTO(
        @SerializedName("type") val type: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("href") val href: String?,
        @SerializedName("link") val link: LinkDTO?,
        @SerializedName("mainChannel") val mainChannel: String?
) {
    override fun toString(): String {
        return "TIFRowProgrammingDTO(type=$type, title=$title, href=$href, link=$link, mainChannel=$mainChannel)"
    }
}
