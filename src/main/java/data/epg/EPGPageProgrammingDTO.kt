/*
 * Gson-mapped programming page with a title and description plus their SEO variants, and separate
 * row lists for TV (rows) and radio (rowsRadio); every field is nullable to match the JSON.
 */
package data.epg

import com.google.gson.annotations.SerializedName

data class EPGPageProgrammingDTO(
    @SerializedName("title")
    var title: String?,
    @SerializedName("seoTitle")
    var seoTitle: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("seoDescription")
    var seoDescription: String?,
    @SerializedName("rows")
    var rows: List<EPGRowProgrammingDTO>?,
    @SerializedName("rowsRadio")
    var rowsRadio: List<EPGRowProgrammingDTO>?
)
