/*
 * Immutable data for a tag, genre or keyword page; rowU7D is the only optional field.
 */
package com.velrilix.atresplayercore.usecase.entity

data class PageTagGenreKeywordBO(
    val title: String,
    val seoTitle: String,
    val seoDescription: String,
    val rows: List<RowBO>,
    val pageType: PageTypeBO,
    val selfUrl: String,
    val ads: String,
    val metricDataBO: MetricDataBO,
    val rowU7D: RowBO?
)
