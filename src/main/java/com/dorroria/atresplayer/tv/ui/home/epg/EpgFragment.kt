/*
 * Builds the programme guide screen as a stack of Leanback rows: a now-live button, the grouper
 * list (only when groups exist), a row of days and a final row that hosts a child EpgGridFragment.
 * Rows are added from view-model observers rather than up front: the groups result triggers
 * loading the days, the days result adds the day row and selects the current day, and each
 * selected date fills or refreshes the grid row. onViewCreated must build the adapters before
 * observing, since every observer writes into them. A main-thread handler exists only between
 * onResume and onPause and delays day selection while focus moves across the day row.
 */
package com.dorroria.atresplayer.tv.ui.home.epg

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.get
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.attachBackHandler
import com.dorroria.atresplayer.tv.ui.home.epg.daystab.DaysTabContract
import com.dorroria.atresplayer.tv.ui.home.epg.daystab.DaysTabViewModel
import com.dorroria.atresplayer.tv.ui.home.epg.grid.EpgGridFragment
import com.dorroria.atresplayer.tv.ui.home.epg.grouper.EpgGrouperContract
import com.dorroria.atresplayer.tv.ui.home.epg.grouper.EpgGrouperViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModel
import com.velrilix.androidtvprogramguide.item.CyneRenItemView
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import overlay.OverlayCallback
import app.navigation.NavigationOption
import app.model.EPGDaysVO
import app.model.EPGGrouperVO
import app.tv.rows.EpgRowPresenter
import app.tv.ui.GrouperPresenter
import epg.view.EpgButtonPresenter
import ui.epg.day.DayAdapter
import guide.GridPresenter
import java.util.Date
import javax.inject.Inject
import javax.inject.Named

class EpgFragment : RowsSupportFragment(), HasAndroidInjector, OverlayCallback {

    companion object {
        private val TAG = EpgFragment::class.java.name
        /**
         * Kept in the companion, so it is shared by every instance; it holds the row index of the
         * day row, 2 when the grouper row sits between the now-live row and the days, 1 when it
         * does not.
         */
        private var initialRow = 2

        fun newInstance() = EpgFragment()
    }

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Whether the focused view is a programme cell of the guide; the back handler set in onResume
     * reads it.
     */
    private var programItemFocused = false

    private val focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
        programItemFocused = newFocus is CyneRenItemView
    }

    private val epgViewModel: Initializable by lazy {
        ViewModelProvider(this, viewModelFactory).get(EpgViewModel::class.java)
    }

    private val grouperViewModel: EpgGrouperContract by lazy {
        // Scoped to the activity, so grouper selection outlives this fragment; onDestroy clears it
        // for that reason.
        ViewModelProvider(requireActivity(), viewModelFactory).get(EpgGrouperViewModel::class.java)
    }

    private val daysViewModel: DaysTabContract by lazy {
        ViewModelProvider(this, viewModelFactory).get(DaysTabViewModel::class.java)
    }

    private val homeViewModel: NavigationMenuViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(NavigationMenuViewModel::class.java)
    }

    private val userAlertViewModel: UserAlertViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(AlertBannerPresenter::class.java)
    }

    private var presenterSelector: ClassPresenterSelector? = null
    private var rowsAdapter: ArrayObjectAdapter? = null
    private var nowLiveAdapter: ArrayObjectAdapter? = null
    private var grouperAdapter: ArrayObjectAdapter? = null
    private var dateAdapter: ArrayObjectAdapter? = null
    private var gridAdapter: ArrayObjectAdapter? = null

    private var handler: Handler? = null

    /**
     * Falls back to MATCH_PARENT, which is -1, while the fragment has no view.
     */
    private fun getViewWidth() = view?.measuredWidth ?: ViewGroup.LayoutParams.MATCH_PARENT

    @SuppressLint("CommitTransaction")
    private fun setupAdapters() {
        presenterSelector = ClassPresenterSelector().also {
            it.addClassPresenter(ListRow::class.java, EpgRowPresenter())
        }
        // Becomes the fragment's own adapter, so each ListRow added to it appears as a row on
        // screen.
        rowsAdapter = ArrayObjectAdapter(presenterSelector).also {
            adapter = it
        }

        // The now-live row holds a single Unit item, which is why its presenter is registered for
        // the Unit class.
        nowLiveAdapter = ArrayObjectAdapter(ClassPresenterSelector().also {
            it.addClassPresenter(
                Unit::class.java, EpgButtonPresenter(
                    isAlertBannerShowed = this::checkIsAlertBannerShowed,
                    onButtonClick = { homeViewModel.emitOption(NavigationOption(MainMenuItem.NOW_LIVE)) }
                )
            )
        })

        grouperAdapter = ArrayObjectAdapter(ClassPresenterSelector().also {
            it.addClassPresenter(
                EPGGrouperVO::class.java,
                GrouperPresenter(
                    grouperViewModel::onGrouperClicked,
                    grouperViewModel::isGrouperSelected
                )
            )
        })

        dateAdapter = ArrayObjectAdapter(ClassPresenterSelector().also {
            it.addClassPresenter(
                Date::class.java, DayAdapter(
                    daysViewModel::getCurrentDay, daysViewModel::isDaySelected,
                    { date: Date ->
                        // Only the last day focused within the delay gets selected
                        handler?.removeCallbacksAndMessages(null)
                        // Each focused day cancels the pending post, so focusing one day at 0 ms
                        // and another at 500 ms selects only the second, at 1250 ms. Between
                        // onPause and onResume the handler is null, so focus changes then select
                        // nothing.
                        handler?.postDelayed({
                            daysViewModel.selectDate(date)
                        }, 750)
                    }
                )
            )
        })

        gridAdapter = ArrayObjectAdapter(ClassPresenterSelector().also {
            it.addClassPresenter(
                Pair::class.java, GridPresenter(
                    this::getViewWidth,
                    this::calculateGridHeight,
                    { date: Date, epgGrouperVO: List<EPGGrouperVO> ->
                        val fm = childFragmentManager
                        // The old grid is removed synchronously first, so the replace below always
                        // installs a new EpgGridFragment built from the given date and groups.
                        fm.findFragmentByTag("EPG_FRAGMENT_TAG")?.let {
                            fm.beginTransaction()
                                .remove(it)
                                .commitNow()
                        }
                        fm.beginTransaction()
                            .replace(
                                R.id.epg_grid_container,
                                EpgGridFragment.newInstance(date, epgGrouperVO),
                                "EPG_FRAGMENT_TAG"
                            )
                            .commitAllowingStateLoss()
                        // Runs the replace now instead of on a later frame, so the grid container
                        // is filled before this callback returns.
                        fm.executePendingTransactions()
                    }
                )
            )
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
        val listView = (view as ViewGroup)
        listView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        // Bottom padding is removed so the grid row can reach the bottom edge, which
        // calculateGridHeight measures against.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)

        setupAdapters()
        observeViewModels()
        applyNowLive()

        grouperViewModel.loadGroups()

        epgViewModel.init()
        (activity as? HomeActivity)?.loadBlurredBackground(null)
    }

    private fun applyNowLive() {
        // Adds the row only while the adapter is empty, so a second call does not add a duplicate
        // row.
        if (nowLiveAdapter?.size() == 0) {
            nowLiveAdapter?.add(Unit)
            rowsAdapter?.add(ListRow(nowLiveAdapter))
        }
    }

    private fun applyGrouperList(grouperList: List<EPGGrouperVO>) {
        initialRow = if (grouperList.isNotEmpty()) {
            2
        } else {
            1
        }
        // The grouper row is added once; later lists leave both it and its items unchanged because
        // the adapter is then no longer empty.
        if (grouperList.isNotEmpty() && grouperAdapter?.size() == 0) {
            grouperAdapter?.setItems(grouperList, null)
            rowsAdapter?.add(ListRow(grouperAdapter))
        }
    }

    private fun applyDateGroupsSelection(date: Date, epgGrouperVO: List<EPGGrouperVO>) {
        // The grid row is added on the first call; every call then swaps in a new pair, which
        // rebinds the grid presenter with the new date and groups.
        if (gridAdapter?.size() == 0) {
            gridAdapter?.add(Pair(date, epgGrouperVO))
            rowsAdapter?.add(ListRow(gridAdapter))
        }
        gridAdapter?.setItems(listOf(Pair(date, epgGrouperVO)), null)
    }

    private fun applyDays(epgDaysVO: EPGDaysVO) {
        if (dateAdapter?.size() == 0) {
            dateAdapter?.setItems(epgDaysVO.dayList, null)
            rowsAdapter?.add(ListRow(dateAdapter))
            // Selects the view model's current day; with seven days and currentDayPosition 3 that
            // is dayList[3]. An index outside dayList throws here.
            daysViewModel.selectDate(epgDaysVO.dayList[epgDaysVO.currentDayPosition])
            // Posted so the rows have been laid out before the selection moves to initialRow and,
            // inside that row, to the current day.
            verticalGridView.post {
                setSelectedPosition(
                    initialRow,
                    false,
                    ListRowPresenter.SelectItemViewHolderTask(epgDaysVO.currentDayPosition)
                )
            }
        }
    }

    private fun observeViewModels() {
        grouperViewModel.groups.observe(viewLifecycleOwner) { list ->
            applyGrouperList(list)
            //Carga dias
            daysViewModel.loadDays()
            // Builds the grid from this path only while loading and once a date is already
            // selected; otherwise the selected-date observer builds it when a date arrives.
            if (daysViewModel.loadingLiveData.value == true) {
                val date = daysViewModel.selectedDateLiveData.value
                if (date != null) {
                    applyDateGroupsSelection(
                        date,
                        list
                    )
                }
            }
        }
        grouperViewModel.selectedItem.observe(viewLifecycleOwner) {
            Logger2.debugLogger.tag(TAG).log("Grouper clicked: ${it?.name}")
            // Position 1 is the grouper row when that row is present, and rebinding it makes its
            // presenter read isGrouperSelected again.
            getAdapter().notifyItemRangeChanged(1, 1)
        }
        daysViewModel.daysLiveData.observe(viewLifecycleOwner) {
            applyDays(it)
            daysViewModel.showLoading()
        }
        daysViewModel.selectedDateLiveData.observe(viewLifecycleOwner) {
            Logger2.debugLogger.tag(TAG).log("Date clicked: $it")
            // Rebinds the newly selected day cell so it shows as selected, then rebuilds the grid
            // for that date with the current groups, if any have loaded.
            it?.let { date ->
                daysViewModel.getIndexOfDate(date)?.let { day ->
                    dateAdapter?.notifyItemRangeChanged(day, 1)
                }
                grouperViewModel.groups.value?.let { grouperList ->
                    applyDateGroupsSelection(
                        date,
                        grouperList
                    )
                }
            }
        }
        // Rebinds the previously selected day cell so it drops its selected look.
        daysViewModel.previousDateLiveData.observe(viewLifecycleOwner) {
            it?.let { date ->
                daysViewModel.getIndexOfDate(date)?.let { day ->
                    dateAdapter?.notifyItemRangeChanged(day, 1)
                }
            }
        }
    }

    private fun calculateGridHeight(): Int {
        // Height left for the grid below the first three rows: a bottom of 1080 with rows of 120,
        // 80 and 100 leaves 780. At least three children must be laid out, or the indexed access
        // throws.
        val height = verticalGridView.bottom
        val topHeight =
            verticalGridView[0].measuredHeight +
                    verticalGridView[1].measuredHeight +
                    verticalGridView[2].measuredHeight
        return height - topHeight
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return childFragmentInjector
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory and child injector are set before
        // anything can use them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        // The view has left the window by now, so the listener is taken off the window's
        // observer, which it joined when the view was attached.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(focusChangeListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both view models outlive the fragment, so the selected date and grouper are cleared to
        // start the next instance from scratch.
        daysViewModel.selectDate(null)
        grouperViewModel.onGrouperClicked(null)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflation for this fragment uses the focusLeftAdmin style on top of the fragment's
        // context.
        val contextThemeWrapper = ContextThemeWrapper(
            requireContext(),
            R.style.AppTheme_focusLeftAdmin
        )
        return inflater.cloneInContext(contextThemeWrapper)
    }

    override fun onPause() {
        super.onPause()
        // Drops any pending day selection so it cannot fire while the fragment is paused.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onResume() {
        super.onResume()
        handler = Handler(Looper.getMainLooper())
        // While a programme cell is focused, back moves the selection to row 1 and returns true to
        // consume the press; otherwise it returns false and the press goes on to the rest of the
        // home screen.
        attachBackHandler(homeViewModel) {
            if (programItemFocused) {
                setSelectedPosition(if (initialRow == 1) initialRow else 1, false)
                true
            } else {
                false
            }
        }
        // Any user alert left showing is cleared each time the screen resumes.
        userAlertViewModel.clearAlert()
    }

    private fun checkIsAlertBannerShowed(): Boolean {
        // Reads the first value of the visibility pair, treating no value yet as hidden.
        return userAlertViewModel.getAlertVisibility().value?.first ?: false
    }

    override fun setButtons(actionButton: View, closeButton: View) {
        // When the guide's grid view exists, pressing down from either overlay button leads into
        // it, and it takes focus now; with no grid view nothing changes.
        verticalGridView?.let {
            actionButton.nextFocusDownId = it.id
            closeButton.nextFocusDownId = it.id
            it.requestFocus()
        }
    }

    override fun dismiss() {
        // Sends focus back to the rows when the overlay closes.
        verticalGridView?.requestFocus()
    }
}
