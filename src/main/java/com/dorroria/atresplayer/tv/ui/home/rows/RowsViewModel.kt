/*
 * Splits the rows of a format detail page into header, chapter, more-videos and detail groups. It
 * then fetches each tab's rows and publishes the result through two LiveData streams.
 * filterRowsForTab records the rows and the title-tab position, then runs splitRows or
 * filterFaceDistrib depending on the layout. Loads run on the io scheduler and report back on the
 * main thread. pendingTabLoads counts the tab probes still running, and only the last one to
 * report makes publishTab build the tab items and post the first tab's rows.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.model.FormatPresenter
import app.model.ItemRowVO
import app.model.ItemType2 as ItemType
import app.model.RowVO
import app.model.ViewType
import com.dorroria.atresplayer.tv.ui.detail.format.FormatGridItem
import com.dorroria.atresplayer.tv.ui.detail.format.FormatHeaderItem
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger2
import player.media.MediaItemType

/**
 * State lives in mutable fields, and splitRows clears only the four tab lists. tabTitles,
 * featuredRow, pendingTabLoads, isMonoChapter and otherRows keep their values from an earlier
 * call.
 */
class RowsViewModel @Inject constructor(
    private val rowUseCase: RowUseCase,
    private val managerMapper: RowMapper
) : ViewModel() {

    companion object {
        /**
         * Titles given to recommended rows: the second names the featured format row, the first
         * each other recommended row appended to the more-videos tab.
         */
        private const val TITLE_NEW_CONTENT = "Contenido relacionado"
        private const val TITLE_RECOMMENDED = "Te puede interesar"
        private const val TAG = "_TAB_"
    }

    /**
     * Loaded rows keyed by the href they were requested with; filled by successful tab probes and
     * by cacheRow.
     */
    private val rowsByUrl: HashMap<String, RowVO> = HashMap()
    /**
     * Same list instance passed to filterRowsForTab, so splitRows removing the episode row removes
     * it here too; each Pair's first value is the row's position index.
     */
    private var allRows: ArrayList<Pair<Int, RowVO>> = arrayListOf()
    private var headerRows: ArrayList<Pair<Int, RowVO>> = arrayListOf()
    private var chapterRows: ArrayList<Pair<Int, RowVO>> = arrayListOf()
    private var moreVideoRows: ArrayList<Pair<Int, RowVO>> = arrayListOf()
    private var detailRows: ArrayList<Pair<Int, RowVO>> = arrayListOf()
    /**
     * Slots: 0 chapters (details in the mono-chapter layout), 1 more videos, 2 details. A slot
     * stays null when its tab has no loadable row, and nulls are removed once every probe has
     * reported.
     */
    private val tabTitles = arrayListOf<String?>(null, null, null)
    private var featuredRow: RowVO? = null
    private var isMonoChapter = false
    private var otherRows: ArrayList<RowVO> = arrayListOf()
    /**
     * Set by findTitleTabIndex before any split; -1 when allRows has no TITLE_TAB row.
     */
    private var titleIndex = Int.MAX_VALUE
    private val rowItems = MutableLiveData<Any>()
    private val titleItems = MutableLiveData<Pair<Int, RowVO>>()
    private val disposables = CompositeDisposable()
    /**
     * Starts at 1 for the more-videos probe; addTabs adds one when chapters are probed too.
     */
    private var pendingTabLoads = 1

    /**
     * Non-mono: details fixed in slot 2, chapters and more videos probed, two pending loads. Mono:
     * details in slot 0 and only more videos probed, so one pending load.
     */
    private fun addTabs() {
        when (isMonoChapter) {
            true -> setTabTitle(0, DetailTab.DETAILS.text)
            false -> {
                setTabTitle(2, DetailTab.DETAILS.text)
                pendingTabLoads += 1
                loadTabRows(0, DetailTab.CHAPTERS.text, chapterRows)
            }
        }

        loadTabRows(1, DetailTab.MORE_VIDEOS.text, moreVideoRows)
    }

    /**
     * Example with titleIndex 1: the first EPISODE row becomes the chapter row keyed 2, with its
     * title hidden. Other rows are keyed by their count in their own list plus the headers seen so
     * far, so two more-video rows after one header get keys 1 and 2.
     */
    private fun splitRows(auxRows: ArrayList<Pair<Int, RowVO>>) {
        chapterRows.clear()
        headerRows.clear()
        detailRows.clear()
        moreVideoRows.clear()

        val suggestedItems = arrayListOf<Pair<Int, RowVO>>()

        val chapterRow = auxRows.firstOrNull { it.second.type == ViewType.EPISODE }
        chapterRow?.let {
            chapterRows.add((chapterRows.size + titleIndex + 1) to it.second.copy(title = "", hideTitle = true))
            // Removing it keeps it out of the loop below, and out of allRows since that is the
            // same list.
            auxRows.remove(it)
        }

        auxRows.forEach { currentRow ->

            when {
                currentRow.second.recommended -> {
                    if (currentRow.second.type == ViewType.FORMAT || currentRow.second.type == ViewType.VERTICAL_FORMAT) {
                        // Only the last recommended format row is kept; publishTab appends it to
                        // every tab.
                        featuredRow = currentRow.second.copy(title = TITLE_RECOMMENDED)
                    } else {
                        suggestedItems += suggestedItems.size to currentRow.second
                    }
                }
                else -> {
                    when (currentRow.second.type) {
                        ViewType.TITLE_TAB, ViewType.SEASON, ViewType.DETAILS_HEADER -> headerRows.add(currentRow)
                        ViewType.DETAILS_TAB, ViewType.FACE, ViewType.FACES -> {
                            detailRows.add((detailRows.size + headerRows.size) to currentRow.second)
                        }
                        else -> {
                            moreVideoRows.add((moreVideoRows.size + headerRows.size) to currentRow.second)
                        }
                    }
                }
            }
        }

        // Suggested rows come after all other more-video rows, so their keys continue from there.
        suggestedItems.forEach { suggestedItem ->
            moreVideoRows.add(
                (moreVideoRows.size + headerRows.size) to suggestedItem.second.copy(title = TITLE_NEW_CONTENT)
            )
        }

        addTabs()
    }

    /**
     * Marks a row with no items as EMPTY and maps it to a RowVO. Both callbacks run on the main
     * thread, which LiveData.setValue in the callers requires. tabId is only logged.
     */
    private fun loadRow(tabId: Int, rowUrl: String, recommended: Boolean, onSuccess: Consumer<RowVO>, onError: Consumer<Throwable>) {
        Logger2.debugLogger.info("Loading row $tabId with url: $rowUrl")
        val disposable = rowUseCase.getRow2(rowUrl)
            .map { row ->
                val rowTypeBO: RowTypeBO = row.resolveRowType()
                managerMapper.createRow(
                    // A row without its own href keeps the URL it was requested with
                    rowBO = when {
                        row.href.isEmpty() -> row.copy(href = rowUrl)
                        else -> row
                    },
                    rowType = rowTypeBO,
                    recommended = recommended,
                    type = RowLayout.ROW
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(onSuccess, onError)

        // Kept so onCleared can dispose a load still in flight.
        disposables.add(disposable)
    }

    private fun RowBO.resolveRowType(): RowTypeBO = when {
        itemRows.isEmpty() -> RowTypeBO.EMPTY.also { Logger2.debugLogger.warning("row \"$title\" is empty: $href") }
        else -> type
    }

    /**
     * Tries the tab's rows front to back until one loads with items. Example: for rows A and B,
     * where A fails or is empty, A is removed and B is tried. If B has items, it is cached and the
     * tab is published with its title. If the list runs out, the slot is published as null. Every
     * path ends in one publishTab call, which the pendingTabLoads count relies on.
     */
    private fun loadTabRows(tabPosition: Int, title: String, rows: ArrayList<Pair<Int, RowVO>>) {
        val row = rows.getOrNull(0)
        if (row != null) {
            loadRow(
                tabPosition,
                row.second.href,
                row.second.recommended,
                { rowVO: RowVO ->
                    when {
                        rowVO.itemRows.isNotEmpty() -> {
                            // Cached under the requested href rather than the loaded row's.
                            rowsByUrl[row.second.href] = rowVO
                            publishTab(tabPosition to title)
                        }
                        else -> {
                            rows.remove(row)
                            loadTabRows(tabPosition, title, rows)
                        }
                    }
                },
                {
                    rows.remove(row)
                    loadTabRows(tabPosition, title, rows)
                }
            )
        } else {
            publishTab(tabPosition to null)
        }
    }

    /**
     * Same fallback as loadTabRows. The first row that loads with items turns every row still in
     * the list into a grid tab, and the loaded row itself is not kept. If nothing loads,
     * appendRowItems gets null and posts nothing.
     */
    private fun loadMainRows(rows: ArrayList<RowVO>) {
        val row = rows.getOrNull(0)
        if (row != null) {
            loadRow(
                0,
                row.href,
                false,
                { rowVO: RowVO ->
                    when {
                        rowVO.itemRows.isNotEmpty() -> appendRowItems(rows)
                        else -> {
                            rows.remove(row)
                            loadMainRows(rows)
                        }
                    }
                },
                {
                    rows.remove(row)
                    loadMainRows(rows)
                }
            )
        } else {
            appendRowItems(null)
        }
    }

    /**
     * Adds one grid tab item per row to the TITLE_TAB row and selects the first; when itemRows is
     * not an ArrayList, the safe cast yields null and nothing is added.
     */
    private fun appendRowItems(rowList: ArrayList<RowVO>?) {
        rowList?.let { list ->
            allRows.find { it.second.type == ViewType.TITLE_TAB }?.second?.let { row ->
                list.forEachIndexed { tabIndex, _vo ->
                    val tmpItems = row.itemRows as? ArrayList
                    tmpItems?.add(
                        createItemRow(
                            id = tabIndex.toString(),
                            title = _vo.title,
                            isSelected = tabIndex == 0,
                            type = ItemType.ITEM_TITLE_TAB_GRID,
                            actionLink = _vo.href
                        )
                    )
                }
            }
            postRowItems()
        }
    }

    /**
     * Example: chapters found nothing and more videos loaded, so [null, MORE, DETAILS] becomes
     * [MORE, DETAILS]. The items get ids 0 and 1, and index 0, more videos, is selected.
     */
    private fun publishTab(pair: Pair<Int, String?>) {
        pendingTabLoads -= 1
        setTabTitle(pair.first, pair.second)
        if (pendingTabLoads == 0) {
            // Nothing is posted unless allRows contains a TITLE_TAB row.
            allRows.find { it.second.type == ViewType.TITLE_TAB }?.second?.let { row ->
                tabTitles.removeAll(listOf(null))
                val chapterIndex = findChaptersTabIndex()
                tabTitles.forEachIndexed { index, s ->
                    s?.let {
                        // Requires itemRows to be an ArrayList; otherwise this cast throws.
                        val tmpItems = (row.itemRows as ArrayList<ItemRowVO>)
                        tmpItems.add(
                            createItemRow(
                                id = index.toString(),
                                title = s,
                                isSelected = index == chapterIndex,
                                type = ItemType.ITEM_TITLE_TAB
                            )
                        )
                    }
                }
                // Keys restart at headerRows.size, so two headers and three chapter rows give keys
                // 2, 3 and 4.
                chapterRows = chapterRows.reindexRows()
                moreVideoRows = moreVideoRows.reindexRows()
                featuredRow?.let { featuredRow ->
                    chapterRows.add(chapterRows.size + titleIndex + 1 to featuredRow)
                    moreVideoRows.add(moreVideoRows.size + titleIndex + 1 to featuredRow)
                    detailRows.add(detailRows.size + titleIndex + 1 to featuredRow)
                }
                postRowItems()

                // Default tab: details for mono-chapter, otherwise chapters, or more videos when
                // there are no chapter rows.
                if (isMonoChapter) {
                    postRows(detailRows)
                } else {
                    if (chapterRows.isNotEmpty()) {
                        postRows(chapterRows)
                    } else {
                        postRows(moreVideoRows)
                    }
                }
            }
        }
    }

    private fun ArrayList<Pair<Int, RowVO>>.reindexRows(): ArrayList<Pair<Int, RowVO>> {
        return arrayListOf<Pair<Int, RowVO>>().also { tmpList: ArrayList<Pair<Int, RowVO>> ->
            this.forEachIndexed { index, pair ->
                tmpList.add(headerRows.size + index to pair.second)
            }
        }
    }

    private fun setTabTitle(position: Int, title: String?) {
        try {
            // An index outside the list throws; it is recorded in Crashlytics with the first row's
            // title instead of propagating. After publishTab removes nulls, the list can be
            // shorter than three.
            tabTitles[position] = title
        } catch (e: Exception) {
            Firebase.crashlytics.log("Título del formato conflictivo: ${allRows.getOrNull(0)?.second?.title}")
            Firebase.crashlytics.recordException(e)
        }
    }

    /**
     * Chapters if present, else more videos, or details in the mono-chapter layout; -1 if that
     * title is missing, so no tab is selected.
     */
    private fun findChaptersTabIndex() =
        if(tabTitles.contains(DetailTab.CHAPTERS.text)) {
            tabTitles.indexOf(DetailTab.CHAPTERS.text)
        } else if (!isMonoChapter) {
            tabTitles.indexOf(DetailTab.MORE_VIDEOS.text)
        } else {
            tabTitles.indexOf(DetailTab.DETAILS.text)
        }

    private fun findTitleTabIndex() {
        titleIndex = allRows.indexOfFirst { it.second.type == ViewType.TITLE_TAB }
    }

    /**
     * LiveData keeps only the latest value, so an observer that is inactive during this loop sees
     * only the last row posted.
     */
    private fun postRowItems() {
        allRows.forEach { pair ->
            when (pair.second.type) {
                ViewType.TITLE_TAB, ViewType.SEASON -> titleItems.setValue(pair)
                ViewType.DETAILS_HEADER -> {
                    rowItems.setValue(
                        FormatHeaderItem(FormatPresenter()).also { fmtItem ->
                            fmtItem.setItem(pair.second)
                        }
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * TITLE_TAB rows become headers; every other row becomes a candidate grid tab.
     */
    private fun filterFaceDistrib(auxRows: ArrayList<Pair<Int, RowVO>>) {
        auxRows.forEach { currentRow ->
            when (currentRow.second.type) {
                ViewType.TITLE_TAB -> headerRows.add(currentRow)
                else -> otherRows.add(currentRow.second)
            }
        }

        loadMainRows(otherRows)
    }

    /**
     * Fields other than id, title, type, action link and selection get empty, null or zero values.
     */
    private fun createItemRow(
        id: String,
        title: String,
        isSelected: Boolean,
        type: ItemType,
        actionLink: String = ""
    ) = ItemRowVO(id, title, type, null, "", "", 0.0f, actionLink, null, isTabSelected = isSelected)

    /**
     * DETAILS_TAB rows are wrapped as grid items for rowItems; every other row goes to titleItems
     * unchanged.
     */
    private fun postRows(list: ArrayList<Pair<Int, RowVO>>) {
        list.forEach { pair ->
            when (pair.second.type) {
                ViewType.DETAILS_TAB ->
                    rowItems.setValue(FormatGridItem(FormatPresenter()).also { item -> item.setItem(pair) })
                else -> titleItems.setValue(pair)
            }
        }
    }

    /**
     * Layouts other than NONE, MONO_CHAPTER and FACE_DISTRIB load nothing. auxRows is stored
     * without copying and is modified by splitRows.
     */
    fun filterRowsForTab(auxRows: ArrayList<Pair<Int, RowVO>>, pageTabType: RowLayoutType) {
        Logger2.debugLogger.debug(TAG, "inicia filterRowfortab")
        allRows = auxRows
        findTitleTabIndex()

        when (pageTabType) {
            RowLayoutType.NONE -> splitRows(auxRows)
            RowLayoutType.MONO_CHAPTER -> {
                isMonoChapter = true
                splitRows(auxRows)
            }
            RowLayoutType.FACE_DISTRIB -> {
                filterFaceDistrib(auxRows)
            }
            else -> Unit
        }
    }

    fun getTitleIndex(): Int {
        return titleIndex
    }

    /**
     * Item types not listed fall back to EPISODE.
     */
    fun toContentType(item: ItemType) = when (item) {
        ItemType.EPISODE -> MediaItemType.EPISODE
        ItemType.VIDEO -> MediaItemType.CLIP
        ItemType.LIVE, ItemType.LIVE_CHANNEL -> MediaItemType.LIVE
        ItemType.U7D, ItemType.VERTICAL_U7D, ItemType.RECORDING -> MediaItemType.RECORDING
        else -> MediaItemType.EPISODE
    }

    /**
     * Header, tab and structural row types are not navigable; every other type is.
     */
    fun isNavigableType(type: ViewType) = type !in listOf(
        ViewType.SECTION,
        ViewType.SEASON,
        ViewType.TITLE_TAB,
        ViewType.DETAILS_TAB,
        ViewType.DETAILS_HEADER,
        ViewType.OFFERS,
        ViewType.NOTIFICATION,
        ViewType.AGGREGATOR_HEADER
    )

    // ======================== TABS ==============================
    fun showChapterRows() = postRows(chapterRows)

    /**
     * These show functions repost a stored list without reloading; after publishTab it includes
     * the featured row.
     */
    fun showDetailRows() = postRows(detailRows)

    fun showMoreRows() = postRows(moreVideoRows)

    fun cacheRow(rowUrl: String, row: RowVO) {
        // The first row cached for a URL wins; later ones are ignored.
        if (rowsByUrl.containsKey(rowUrl).not()) {
            rowsByUrl[rowUrl] = row
        }
    }

    /** Loads a row that came without its items, once, into the cache the tabs are built from. */
    fun loadRow(rowUrl: String, row: RowVO) {
        // Two calls made before the first load finishes both fetch, and cacheRow keeps the first
        // result. The index is -1 when the row is not in allRows and is only logged.
        if (rowsByUrl.containsKey(rowUrl)) return
        loadRow(allRows.indexOfFirst { it.second == row }, rowUrl, row.recommended,
            { cacheRow(rowUrl, it) }, { Logger2.debugLogger.logError(it) })
    }

    /** Position of the season tab to select when the rows load. */
    var selectedTab = 0
        private set

    /**
     * Only records the index; no rows are reposted.
     */
    fun selectTab(index: Int) {
        selectedTab = index
    }

    fun getRowItems(): LiveData<Any> = rowItems
    fun getTitleItems(): LiveData<Pair<Int, RowVO>> = titleItems

    override fun onCleared() {
        // Disposing pending loads stops their callbacks from posting after the ViewModel is
        // cleared.
        disposables.clear()
        super.onCleared()
    }
}
