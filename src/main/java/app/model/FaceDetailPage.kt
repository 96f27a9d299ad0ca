/*
 * Immutable detail page model that bundles title, description, image, a list of RowVO rows and
 * metric data for display.
 */
package app.model

import com.velrilix.atresplayercore.usecase.entity.MetricDataBO

/**
 * Face Detail VO
 */
data class FaceDetailPage(
    val title: String,
    val description: String,
    val image: String,
    val rows: List<RowVO>,
    val metricDataBO: MetricDataBO
) {
    override fun toString(): String {
        return "FaceDetailPageVO(title=$title, description=$description, image=$image, rows=$rows, metricDataBO=" +
                "$metricDataBO)"
    }
}
