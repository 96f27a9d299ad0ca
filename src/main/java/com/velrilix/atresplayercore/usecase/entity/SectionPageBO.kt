/*
 * Section page data where title, both dates and metricData are required and every other field may
 * be null.
 */
package com.velrilix.atresplayercore.usecase.entity

data class SectionPageBO(
    val title: String,
    val description: String?,
    val image: ImageBO?,
    val rows: List<RowBO>?,
    val mainChannel: String?,
    val publicationDate: Long,
    val modificationDate: Long,
    val metricData: MetricDataBO,
    val rowU7D: RowBO?,
    val linkU7D: LinkBO?,
)
