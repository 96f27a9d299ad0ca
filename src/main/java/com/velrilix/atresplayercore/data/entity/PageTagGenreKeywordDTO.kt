/*
 * Holds the page data Gson reads for this page type: title and SEO text, a RowDTO list, a separate
 * rowU7D row, a self link, and ads and metric strings, all of them nullable.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class PageTagGenreKeywordDTO (
    @SerializedName("title") var title: String?,
    @SerializedName("seoTitle") var seoTitle: String?,
    @SerializedName("seoDescription") var seoDescription: String?,
    @SerializedName("rows") var rows: List<RowDTO>?,
    @SerializedName("pageType") var pageType: String?,

    @SerializedName("self") var self: LinkDTO?,
    @SerializedName("ads") var ads: String?,
    @SerializedName("metricType") var metricType: String?,
    @SerializedName("rowU7D") var rowU7D: RowDTO?
)
