/*
 * Holds a page's title, optional description, image and rows, two Long dates and metric data.
 */
package com.velrilix.atresplayercore.usecase.entity

data class FaceDetailPageBO(
    val title: String,
    val description: String?,
    val image: ImageBO?,
    val rows: List<RowBO>?,
    val publicationDate: Long,
    val modificationDate: Long,
    val metricDataBO: MetricDataBO
)
