/*
 * Converts page business objects into PageMetadata for analytics, and builds the request URL for
 * the recommended row. Each mapper runs one fluent PageMetadata.Builder chain, copying the URL,
 * dates, titles, page type and, for some types, national and international values. It reads these
 * from the object itself or from its nested metric data. The player mapper checks the runtime type
 * of a PagePlayerBO and passes it to one of three private mappers. No state is kept between calls.
 */
package app.util

import app.analytics.page.PageMetadata
import android.net.Uri
import android.os.Build
import com.velrilix.atresplayercore.usecase.entity.AggregatorPageBO
import com.velrilix.atresplayercore.usecase.entity.FaceDetailPageBO
import com.velrilix.atresplayercore.usecase.entity.FormatDetailPageBO
import com.velrilix.atresplayercore.usecase.entity.PageBO
import com.velrilix.atresplayercore.usecase.entity.PageClipBO
import com.velrilix.atresplayercore.usecase.entity.PageEpisodeBO
import com.velrilix.atresplayercore.usecase.entity.PageLiveBO
import com.velrilix.atresplayercore.usecase.entity.PagePlayerBO
import com.velrilix.atresplayercore.usecase.entity.PageTagGenreKeywordBO
import com.velrilix.atresplayercore.usecase.entity.SectionPageBO
import logging.Logger2

// Falls back to generic identifiers when the user's ones are missing
fun buildRecommendedUrl(
    rowUrl: String,
    marketingCloudId: String?,
    advertisingId: String?,
    isConnectedToWifi: Boolean,
): String {
    // The parameters are copied into locals so a null or empty value can be replaced by a fixed
    // default before use. After these two checks neither local is null, so both can be passed as
    // query values.
    var marketingId = marketingCloudId
    var visitorId = advertisingId
    if (marketingId.isNullOrEmpty()) {
        Logger2.log("Using generic marketingCloudId  (marketingId was null or empty)")
        marketingId = ""
    }
    if (visitorId.isNullOrEmpty()) {
        Logger2.log("Using generic advertisingId 00000000-0000-0000-0000-000000000000 (advertisingId was null or empty)")
        visitorId = "00000000-0000-0000-0000-000000000000"
    }
    Logger2.log("Generating new url for recommended (Big Data)")
    // buildUpon keeps the path and any existing query of rowUrl and appends the new parameters
    // after it, with Uri encoding each value. For example, on Wi-Fi a rowUrl ending in ?a=1 ends
    // in ?a=1&v=v2&marketingId=…&visitorId=…&os=<release>&connection=wifi&app=true.
    return Uri.parse(rowUrl).run {
        buildUpon()
            .appendQueryParameter("v", "v2")
            .appendQueryParameter("marketingId", marketingId)
            .appendQueryParameter("visitorId", visitorId)
            .appendQueryParameter("os", Build.VERSION.RELEASE)
            .appendQueryParameter("connection", if (isConnectedToWifi) "wifi" else "datos")
            .appendQueryParameter("app", "true")
            .build()
            .toString()
    }
}

/**
 * Sets both the page title and the format title from title. The URL comes from the nullable self,
 * so a missing self leaves the URL null. No SEO title and no national or international value is
 * set.
 */
fun AggregatorPageBO.toAggregatorMetric(): PageMetadata =
    PageMetadata.Builder()
        .setUrl(self?.url)
        .setPublicationDate(publicationDate)
        .setLastModifiedDate(lastModifiedDate)
        .setPageTitle(title)
        .setFormatTitle(title)
        .setPageType(metricType)
        .build()

fun FaceDetailPageBO.toFaceDetailMetric(): PageMetadata =
    PageMetadata.Builder()
        .setUrl(metricDataBO.url)
        .setPublicationDate(publicationDate)
        .setLastModifiedDate(modificationDate)
        .setPageTitle(title)
        .setFormatTitle(metricDataBO.formatTitle)
        .setPageType(metricDataBO.pageType)
        .build()

fun FormatDetailPageBO.toFormatDetailMetric(): PageMetadata =
    PageMetadata.Builder()
        .setUrl(metricDataBO.url)
        .setPublicationDate(publicationDate)
        .setLastModifiedDate(modificationDate)
        .setPageTitle(title)
        .setFormatTitle(metricDataBO.formatTitle)
        .setPageType(metricDataBO.pageType)
        .build()

/**
 * This is the only non-player mapper that sets the SEO title and the national and international
 * values. URL, titles and page type come from the nested metricData.
 */
fun PageBO.toPageMetric(): PageMetadata =
    PageMetadata.Builder()
        .setUrl(metricData.url)
        .setPublicationDate(publicationDate)
        .setLastModifiedDate(modificationDate)
        .setPageTitle(title)
        .setSeoTitle(metricData.seoTitle)
        .setFormatTitle(metricData.formatTitle)
        .setNationalValue(nationalValue)
        .setInternationalValue(internationalValue)
        .setPageType(metricData.pageType)
        .build()

/**
 * Sets no dates. title fills both the page title and the format title, and the URL comes from
 * selfUrl rather than from the metric data.
 */
fun PageTagGenreKeywordBO.toPageTagGenreKeywordMetric(): PageMetadata =
    PageMetadata.Builder()
        .setUrl(selfUrl)
        .setPageTitle(title)
        .setFormatTitle(title)
        .setPageType(metricDataBO.pageType)
        .build()

fun SectionPageBO.toSectionPageMetric(): PageMetadata =
    PageMetadata.Builder()
        .setUrl(metricData.url)
        .setPublicationDate(publicationDate)
        .setLastModifiedDate(modificationDate)
        .setPageTitle(title)
        .setFormatTitle(metricData.formatTitle)
        .setPageType(metricData.pageType)
        .build()

/**
 * None of the three player mappers sets a page type. Clips and episodes carry dates, and live
 * pages carry only the URL and titles.
 */
private fun PageClipBO.toPageClipMetric(): PageMetadata =
    PageMetadata.Builder()
        .setUrl(url)
        .setPublicationDate(publicationDate)
        .setLastModifiedDate(modifiedDate)
        .setPageTitle(title)
        .setFormatTitle(formatTitle)
        .build()

private fun PageEpisodeBO.toPageEpisodeMetric(): PageMetadata =
    PageMetadata.Builder()
        .setUrl(url)
        .setPublicationDate(publicationDate)
        .setLastModifiedDate(modifiedDate)
        .setPageTitle(title)
        .setFormatTitle(formatTitle)
        .setNationalValue(nationalValue)
        .setInternationalValue(internationalValue)
        .build()

private fun PageLiveBO.toPageLiveMetric(): PageMetadata =
    PageMetadata.Builder()
        .setUrl(url)
        .setPageTitle(title)
        .setFormatTitle(formatTitle)
        .build()

/**
 * Checks the runtime type in the order clip, episode, live. Any other PagePlayerBO yields metadata
 * built with no fields set, rather than an error.
 */
fun PagePlayerBO.toPagePlayerMetric(): PageMetadata =
    when (this) {
        is PageClipBO -> toPageClipMetric()
        is PageEpisodeBO -> toPageEpisodeMetric()
        is PageLiveBO -> toPageLiveMetric()
        else -> PageMetadata.Builder().build()
    }
