/*
 * Loads a page from the repository and turns its DTO into a FaceDetailPageBO. Rows whose type is
 * outside the caller's filter are dropped, as are rows and items that lack required fields. Each
 * mapping step, from page to rows to items to links and images, returns null on incomplete data,
 * so the list steps skip that entry and only a missing page title fails the whole request. Every
 * string-to-enum conversion needs an exact, case-sensitive name match. Each getFacePage call also
 * disposes the previous genre-row subscription and starts a new one, so genreRowsDisposable is the
 * only state kept between calls.
 */
package com.velrilix.atresplayercore.usecase.usecase

import app.util2.classTagOf
import app.util2.formatLogMessage
import app.util2.retryObservableOnAuth
import com.velrilix.atresplayercore.data.entity.ImageDTO
import com.velrilix.atresplayercore.data.entity.LinkDTO
import com.velrilix.atresplayercore.data.entity.PageDTO
import com.velrilix.atresplayercore.data.entity.PageInfoDTO
import com.velrilix.atresplayercore.data.entity.PageTagGenreKeywordDTO
import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.RowItemDTO
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.data.repository.AtresplayerRepository as ContentRepository
import com.velrilix.atresplayercore.usecase.entity.FaceDetailPageBO
import com.velrilix.atresplayercore.usecase.entity.ImageBO
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO
import com.velrilix.atresplayercore.usecase.entity.MetricDataBO
import com.velrilix.atresplayercore.usecase.entity.PageInfoMiniBO
import com.velrilix.atresplayercore.usecase.entity.PageTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowItemTypeBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.entity.TicketBO
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.math.min
import mapper.ImageMapper

class FaceDetailPageUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ContentRepository,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val imageMapper: ImageMapper
) : FacePageUseCase {


    /**
     * Null until the first getFacePage call. After that it holds the latest genre-row
     * subscription, so the next call can dispose it before starting another.
     */
    private var genreRowsDisposable: Disposable? = null

    private fun ImageDTO?.mapImage(): ImageBO? = imageMapper.map(this)

    /**
     * Returns null when the DTO is null, when href or url is missing, or when pageType names no
     * PageTypeBO constant. Any of these makes the owning row item drop out.
     */
    private fun mapLink(linkLive: LinkDTO?): LinkBO? {
        return linkLive?.let { safeLink ->
            if (safeLink.href == null || safeLink.pageType.toPageType() == null || safeLink.url == null) null
            else LinkBO(safeLink.href, safeLink.pageType.toPageType()!!, safeLink.url)
        }        
    }

    /**
     * Only title is required, and a null title makes getFacePage emit an error. Missing dates
     * become 0, and a missing SEO title, main channel or self URL becomes an empty string.
     */
    private fun mapPage(pageDTO: PageDTO, rowTypeFilteredList: List<RowTypeBO>): FaceDetailPageBO? {
        return with(pageDTO) {
            if (title == null) null else {
                FaceDetailPageBO(
                    title,
                    description,
                    image.mapImage(),
                    rows.mapRows(rowTypeFilteredList),
                    publicationDate ?: 0,
                    lastModifiedDate ?: 0,
                    MetricDataBO(seoTitle ?: "", mainChannel ?: "", self?.url ?: "", metricType)
                )
            }
        }
    }


    /**
     * A null page info reads as having neither a next nor a previous page.
     */
    private fun PageInfoDTO?.mapPageInfo() =
        PageInfoMiniBO(this?.hasNext ?: false, this?.hasPrevious ?: false)


    /**
     * A null or unknown name gives null.
     */
    private fun String?.toPageType() = PageTypeBO.values().firstOrNull { it.name == this }

    private fun RowDTO?.mapRow(rowTypeFilteredList: List<RowTypeBO>): RowBO? {
        // An empty filter keeps every row type. Otherwise a row whose type is unlisted is logged
        // and dropped by the early return, skipping the second log. A null row or an unknown type
        // maps to null, which no listed type equals.
        val row: RowBO? = if (rowTypeFilteredList.isNotEmpty() && rowTypeFilteredList.find { it == this?.type.toRowType() } == null) {
            Logger2.d(formatLogMessage(this@FaceDetailPageUseCaseImpl.classTagOf(), "mapRow", "This row type is filtered out: ${this?.type} ${this?.title}"))
            return null
        } else {
            // A row needs href, title and a known type. A missing rowId becomes an empty string
            // and missing flags become false.
            this?.let { safeRow ->
                if (safeRow.href == null || safeRow.title == null || safeRow.type.toRowType() == null)
                    null
                else
                RowBO(
                    safeRow.href,
                    safeRow.rowId ?: "",
                    safeRow.title,
                    safeRow.type.toRowType()!!,
                    safeRow.itemRows.mapRowItems(),
                    safeRow.pageInfo.mapPageInfo(),
                    recommended = safeRow.recommended ?: false,
                    hideTitle = safeRow.hideTitle ?: false,
                    image = safeRow.image.mapImage(),
                    claim = safeRow.claim,
                    subTitle = safeRow.subtitle,
                    description = safeRow.description
                )
            }
        }
        // This path is also reached for a null DTO when the filter is empty.
        return row ?: run {
            Logger2.d(formatLogMessage(this@FaceDetailPageUseCaseImpl.classTagOf(), "mapRow", "Some fields of this row are null: ${this?.type} ${this?.title}"))
            null
        }
    }

    private fun RowItemDTO?.mapRowItem(): ItemRowBO? {
        // A title of null is the only title that fails the check, so a blank title passes as an
        // empty string. The item also needs a known type and a link that maps.
        val rowItem = this?.let { safeRowItem ->
            if (safeRowItem.title?.trim() == null ||
                    safeRowItem.type.toRowItemType() == null) null
            else {
                ItemRowBO(
                         contentId = safeRowItem.contentId,
                         title = safeRowItem.title.trim(),
                         type = safeRowItem.type.toRowItemType()!!,
                         image = (safeRowItem.imageFormat ?: safeRowItem.image).mapImage(),
                         subTitle = safeRowItem.subTitle?.trim(),
                         progress = min(100f, safeRowItem.progress),
                         link = mapLink(safeRowItem.link) ?: return@let null,
                         ticket = TicketBO.values().firstOrNull { it.name == safeRowItem.tagType },
                         monoChapter = safeRowItem.monoChapter ?: false,
                         description = safeRowItem.description?.trim(),
                         videoCategory = safeRowItem.category?.trim() ,
                         videoGenre = safeRowItem.genre?.trim(),
                         ageRating = safeRowItem.ageRating?.trim(),
                         logoUrl = safeRowItem.logoUrl,
                         productionYear = safeRowItem.productionYear,
                         claim = safeRowItem.claim,
                         open = safeRowItem.open,
                         imageFormat = safeRowItem.imageFormat.mapImage()
                          )
            }
        }
        return rowItem ?: run {
            Logger2.d(formatLogMessage(this@FaceDetailPageUseCaseImpl.classTagOf(), "mapRowItem", "Some field is null or empty for rowItem " + this?.title))
            null
        }
    }

    private fun String?.toRowItemType() = RowItemTypeBO.values().firstOrNull { it.name == this }


    /**
     * A null list is treated as empty, and items that fail mapping are skipped.
     */
    private fun List<RowItemDTO>?.mapRowItems() =
        (this ?: emptyList()).mapNotNull { it.mapRowItem() }

    private fun String?.toRowType() = RowTypeBO.values().firstOrNull { it.name == this }



    private fun List<RowDTO?>?.mapRows(rowTypeFilteredList: List<RowTypeBO>) =
        (this ?: emptyList()).mapNotNull { it.mapRow(rowTypeFilteredList) }



    override fun getFacePage(facePageUrl: String, rowTypeFilteredList: List<RowTypeBO>): Observable<FaceDetailPageBO> {

        // The previous genre load is disposed before a new one starts, so at most one is tracked
        // at a time.
        genreRowsDisposable?.dispose()
        genreRowsDisposable = loadGenreRows("http://api.video-service.example/client/v1/page/genre")

        return atresplayerRepository
            .getPage(facePageUrl)
            .map { pageDTO -> mapPage(pageDTO, rowTypeFilteredList) ?: run { throw NullPointerException("Face Detail Page parse error [title: ${pageDTO.title}]") } }
            .retryObservableOnAuth { clearUserDataUseCase.execute() }
    }


    /**
     * Fetches page tags, then loads the row at the first tag row's href with the same auth retry,
     * and only logs the result. A null rows list or href makes the flatMap mapper return null,
     * which RxJava reports to the error handler.
     */
    fun loadGenreRows(url: String): Disposable {
        return atresplayerRepository
            .getPageTags(url)
            .flatMap { pageTagGenreKeywordDTO: PageTagGenreKeywordDTO ->
                pageTagGenreKeywordDTO.rows?.get(0)?.href
                    ?.let {
                        atresplayerRepository
                            .getRow(
                                it
                            )
                            ?.retryObservableOnAuth { clearUserDataUseCase.execute() }
                    }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ rowDTO ->
                Logger2.i("rowDTO ${rowDTO.itemRows?.get(0)?.type}")
            }, {
                // Expired-token errors are not logged, and every other error is.
                if (!it.isExpiredToken()) Logger2.e(it)
            })

    }

}
