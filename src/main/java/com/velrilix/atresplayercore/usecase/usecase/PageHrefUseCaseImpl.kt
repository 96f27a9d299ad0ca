/*
 * Resolves a reference into a PageHrefBO by asking the content repository and mapping its DTO.
 * getPageHref starts a recursive lookup that, on failure, either clears user data and restarts or
 * falls back to the root reference. getEpisodeHref maps the repository answer with no fallback,
 * and excluded deeplink keywords come from the property repository.
 */
package com.velrilix.atresplayercore.usecase.usecase

import android.net.Uri
import app.remote.WebRepository
import app.util2.extractSeasonId
import app.util2.logError
import com.velrilix.atresplayercore.data.entity.PageHrefDTO
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.data.error.isUnauthorized
import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import com.velrilix.atresplayercore.data.repository.PropertyRepository
import com.velrilix.atresplayercore.usecase.entity.PageHrefBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PageHrefUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository,
    private val webRepository: WebRepository,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val propertyRepository: PropertyRepository
) : PageHrefUseCase, PageHrefMarker{

    override fun getPageHref(url: String, reference: String): Observable<PageHrefBO> {
        // The same reference is passed both as the reference to keep and as the first one to try.
        return onOpenWithUrl(url, reference, reference)
    }

    override fun getEpisodeHref(formatId: String, season: Int?, episode: Int?): Observable<PageHrefBO> {
        return atresplayerRepository.getEpisodeHref(formatId, season, episode).map(::mapPageHref)
    }

    override fun getKeywords() : Observable<List<String>> {
        // Any error yields an empty keyword list instead of failing.
        return propertyRepository.getExcludedDeeplinks().onErrorReturnItem(listOf())
    }

    /**
     * href and url must be non-null, because a null one throws inside map, and in onOpenWithUrl
     * that error flows into its fallback.
     */
    private fun mapPageHref(pageHref: PageHrefDTO) : PageHrefBO {
        return PageHrefBO(
            isRedirect = pageHref.isRedirect,
            pageType = parsePageType(pageHref.pageType),
            jsonld = pageHref.jsonld,
            href = pageHref.href!!,
            url = pageHref.url!!,
            pageHref.href.extractSeasonId()
        )
    }

    /**
     * A null or unmatched name makes valueOf throw; the error is logged and the page type becomes
     * null.
     */
    private fun parsePageType(pageType: String?): PageTypeBO?{
        return try{
            PageTypeBO.valueOf(pageType ?: "")
        } catch (e: Throwable){
            Logger2.e(e)
            null
        }
    }

    private fun onOpenWithUrl(
        url: String,
        reference: String,
        initialReference: String
    ): Observable<PageHrefBO> {
        // parse reference url
        val uri = Uri.parse(initialReference)

        // get relative path if necessary
        val referenceParsed = uri.path ?: initialReference

        // request page href
        return atresplayerRepository.getPageHref(referenceParsed)
            .map(::mapPageHref)
            .onErrorResumeNext { throwable : Throwable ->
                // unauthorized error or expired token
                if (throwable.isUnauthorized() || throwable.isExpiredToken()) {
                    // clear user data because unauthorized
                    clearUserDataUseCase.clearUserData()
                        .subscribeOn(Schedulers.io())
                        .doOnError { this.logError(it) }
                        .andThen(getPageHref(url, reference))
                } else {
                    // if the reference is not the root yet, retry with the root reference
                    if (!initialReference.equals("/", ignoreCase = true)) {
                        // url and reference stay unchanged, so a later unauthorized error still
                        // restarts from the first reference.
                        onOpenWithUrl(url, reference, "/")
                    } else {
                        // otherwise, propagate error
                        Observable.error(throwable)
                    }
                }
            }
    }
}
