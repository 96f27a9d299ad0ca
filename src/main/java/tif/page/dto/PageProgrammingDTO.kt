/*
 * Gson-mapped model of a programming page: title, description, their SEO variants and an optional
 * list of RowProgrammingDTO rows, every field nullable.
 */
package tif.page.dto

import com.google.gson.annotations.SerializedName

data class PageProgrammingDTO(
        @SerializedName("title") val title: String?,
        @SerializedName("seoTitle") val seoTitle: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("seoDescription") val seoDescription: String?,
        @SerializedName("rows") val rows: List<RowProgrammingDTO>?
) {
    override fun toString(): String {
        // Prints every field under a TIF-prefixed class name.
        return "TIFPageProgrammingDTO(title=$title, seoTitle=$seoTitle, description=$description, seoDescription=$seoDescription, rows=$rows)"
    }
}
