/*
 * Builds a DeeplinkVO from a page href. The href's url, href and season id are copied, and the
 * page type is resolved to ContentKind. The playback flags come from the query string of the
 * separate url argument, while language and subtitle are passed through.
 */
package app.mapper

import android.net.Uri

import com.velrilix.atresplayercore.usecase.entity.PageHrefBO
import app.model.ContentKind
import app.model.DeeplinkVO
import logging.Logger2

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PageHrefMapperImpl @Inject constructor() : PageHrefMapper {
    override fun map(
        pageHref: PageHrefBO,
        url: String?,
        language: String?,
        subtitle: String?
    ) =
        DeeplinkVO(
            requestUrl = pageHref.url,
            href = pageHref.href,
            // Unknown or missing page types are logged and fall back to HOME
            pageType = runCatching { enumValueOf<ContentKind>(pageHref.pageType?.name ?: "") }
                .getOrElse {
                    // A null pageType becomes an empty name, which enumValueOf rejects, so that
                    // case is logged as well.
                    Logger2.e(it)
                    null
                } ?: ContentKind.HOME,
            seasonId = pageHref.seasonId,
            isAutoplay = url.queryFlag("autoplay"),
            isStartover = url.queryFlag("startover"),
            language = language,
            subtitle = subtitle
        )

    companion object

    /**
     * Reads a query parameter as a Boolean, and only a case-insensitive "true" counts. A null url,
     * a missing key or another value such as autoplay=1 gives false.
     */
    private fun String?.queryFlag(key: String): Boolean {
        return this?.let {
            Uri.parse(this).getQueryParameter(key)?.toBoolean()
        } ?: false
    }
}
