/*
 * Immutable page model holding a title with its SEO title and description, content rows, a page
 * type, its own URL, an ads string, MetricDataBO and rowU7D, printed under a VO-suffixed name.
 */
package app.model

import com.velrilix.atresplayercore.usecase.entity.MetricDataBO

data class PageTagGenreKeyword(
    val title: String,
    val seoTitle: String,
    val seoDescription: String,
    val rows: List<RowVO>,
    val pageType: ContentKind,
    val selfUrl: String,
    val ads: String,
    val metricDataBO: MetricDataBO,
    val rowU7D: String
) {
    override fun toString(): String =
        "PageTagGenreKeywordVO(title=$title, seoTitle=$seoTitle, seoDescription=$seoDescription, rows=$rows, " +
            "pageType=$pageType, selfUrl=$selfUrl, ads=$ads, metricDataBO=$metricDataBO, rowU7D=$rowU7D)"
}
