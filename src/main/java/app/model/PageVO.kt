/*
 * Page contents: title, image, optional rows and link, plus required metric data.
 */
package app.model

/**
 * isPremiumContent is nullable, so null differs from false.
 */
data class PageVO (val title: String,
                   val channels: String?,
                   val imageUrl: String,
                   val rows: List<RowVO>?,
                   val metricDataVO: MetricData,
                   val linkU7D: LinkVO?,
                   val claim: String?,
                   val isPremiumContent: Boolean?)
