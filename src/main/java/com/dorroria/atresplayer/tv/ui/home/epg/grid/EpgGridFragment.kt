/*
 * Shows one day's programme guide for a list of channel groupers, built on CyneRenFragment. The
 * date and the grouper list arrive as newInstance arguments; onCreateView sets the date, and
 * requestData asks EpgGridViewModel2 to load the grid. Whenever the grid data or the grouper
 * selection shared through the activity changes, selectGrouper filters the channels to that
 * grouper and hands them to the guide, or shows an error when none remain. Clicking a schedule
 * opens a play-now dialog for programmes on air and a schedule dialog otherwise.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.grid

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.epg.grouper.EpgGrouperContract
import com.dorroria.atresplayer.tv.ui.home.epg.grouper.EpgGrouperViewModel
import com.dorroria.atresplayer.tv.ui.schedulemodals.playnow.PlayNowFragment
import com.dorroria.atresplayer.tv.ui.schedulemodals.playschedule.PlayScheduleDialog
import com.velrilix.androidtvprogramguide.CyneRenFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.model.EPGGrouperVO
import app.model.EPGProgramVO
import app.model.EpgChannel
import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import org.threeten.bp.LocalDate
import cyneren.CyneRenSchedule

class EpgGridFragment : CyneRenFragment<EPGProgramVO>(), HasAndroidInjector {

  companion object {
    private val LOG_TAG = EpgGridFragment::class.java.name

    fun newInstance(date: Date, epgGrouperList: List<EPGGrouperVO>): EpgGridFragment {
      val epgGridFragment = EpgGridFragment()
      val bundle = Bundle()
      bundle.putLong("ARG_DATE", date.time)
      bundle.putParcelableArrayList("ARG_GROUPER_LIST", ArrayList(epgGrouperList))
      epgGridFragment.arguments = bundle
      return epgGridFragment
    }
  }

  /**
   * Nothing here changes this value, so isRefreshing always reports false.
   */
  private var refreshing: Boolean = false
	private val grouperEnabled: Boolean = true

  @Inject @Named("TV") lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

  /**
   * Scoped to this fragment, so each fragment instance loads its own grid.
   */
  private val gridViewModelLazy = lazy {
    ViewModelProvider(
      this, viewModelFactory
    ).get(EpgGridViewModel2::class.java)
  }
  /**
   * Scoped to the activity, so every grid fragment in it shares one grouper selection.
   */
  private val grouperViewModelLazy = lazy {
    ViewModelProvider(
      requireActivity(), viewModelFactory
    ).get(EpgGrouperViewModel::class.java)
  }

  private val grouperViewModel: EpgGrouperContract by grouperViewModelLazy
  private val gridViewModel: EpgGridViewModel by gridViewModelLazy

  /**
   * Read on each access; API 33 and later use the typed getParcelableArrayList overload, and a
   * missing list becomes empty.
   */
  private val grouperList: List<EPGGrouperVO>
    get() = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
      requireArguments().getParcelableArrayList("ARG_GROUPER_LIST", EPGGrouperVO::class.java)
    } else {
      requireArguments().getParcelableArrayList<EPGGrouperVO>("ARG_GROUPER_LIST")
    }.orEmpty()

  /**
   * Converts a date in milliseconds to a [LocalDate], keeping only the year, month and day of the
   * month in the system default time zone.
   *
   * @param dateInMillis the date in milliseconds.
   * @return the local date, or today's date when [dateInMillis] is null.
   */
  private fun toLocalDate(dateInMillis: Long?): LocalDate {
    return dateInMillis?.let {
      Calendar.getInstance().run {
        time = Date(it)
        LocalDate.of(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))
      }
    } ?: LocalDate.now()
  }

  private fun filterChannelsByGrouper(
    clickedGrouper: EPGGrouperVO, lastDataShowed: Pair<List<EpgChannel>, Map<String, List<CyneRenSchedule<EPGProgramVO>>>>
  ): Pair<List<EpgChannel>, Map<String, List<CyneRenSchedule<EPGProgramVO>>>> {
    // Keeps only the channels whose id is in the grouper's list, in their original order; the
    // programme map is passed through unfiltered.
    val channels = lastDataShowed.first.filter { clickedGrouper.getChannelsIdList().contains(it.getId()) }
    val programList = lastDataShowed.second
    return Pair(channels, programList)
  }

  private fun showPrograms(
    channels: List<EpgChannel>, programMap: Map<String, List<CyneRenSchedule<EPGProgramVO>>>
  ) {
    // An empty channel list, such as a grouper with no matching channels, shows the fetch error
    // instead of an empty grid.
    if (channels.isEmpty()) {
      setState(
        CyneRenFragment.State.Error(resources.getString(R.string.cyneren_error_fetching_content))
      )
    } else {
      setData(
        channels, programMap, getCurrentDate()
      )
      setState(CyneRenFragment.State.Content)

      // Scrolling waits 100 ms after the content is set, and the null check skips it if the view
      // has been destroyed by then.
      view?.postDelayed(
        {
          if (view != null) {
            scrollToCurrentTime()
          }
        }, 100L
      )
    }
  }

  /**
   * Does nothing until grid data has loaded; a null grouper shows every loaded channel.
   */
  private fun selectGrouper(epgGrouperClicked: EPGGrouperVO?) {
    gridViewModel.getGridData().value
      ?.apply {
        epgGrouperClicked
          ?.let {
            filterChannelsByGrouper(epgGrouperClicked, this)
              .also {
                showPrograms(it.first, it.second)
              }
          }
          ?: showPrograms(this.first, this.second)
      }
  }

  // Horizontal start of the guide content in window coordinates, including its start margin.
  override fun getTimelineOffsetProvider(): () -> Int {
    // For example, a view at x=40 in the window with a 24 px start margin on the content gives 64;
    // a missing view or params without margins add 0.
    return {
      val position = IntArray(2)
      view?.getLocationInWindow(position)
      val startOffset = position[0] + (view?.findViewById<View>(R.id.cyneren_content_animator)
        ?.layoutParams?.let { layoutParams ->
          (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            MarginLayoutParamsCompat.getMarginStart(this)
          } ?: 0
        } ?: 0)
      startOffset
    }
  }

  override fun isHeaderEnabled() = false

  override fun onScheduleClicked(cyneRenSchedule: CyneRenSchedule<EPGProgramVO>) {
    // Schedules without a program are logged and ignored.
    val program = cyneRenSchedule.getProgram() ?: run {
      Log.w(LOG_TAG, "Unable to open schedule!")
      return
    }

    Logger2.tree.info("_PROGRAM_ -> $program")

    if (cyneRenSchedule.isOnAir) {
      PlayNowFragment.newInstance(program).show(childFragmentManager, LOG_TAG)
    } else {
      // The first argument is true when the programme's start time is already past.
      PlayScheduleDialog.newInstance(
        cyneRenSchedule.getStartsAtMillis() < System.currentTimeMillis(),
        program
      ).show(childFragmentManager, LOG_TAG)
    }
  }

  override fun onScheduleSelected(cyneRenSchedule: CyneRenSchedule<EPGProgramVO>?) {
    Logger2.tree.debug("Selected: ${cyneRenSchedule?.getDisplayTitle() ?: "empty epg"}")
  }

  /**
   * Reloads whatever getCurrentDate reports, which onCreateView sets from the ARG_DATE argument.
   */
  override fun requestData() {
    loadLocalDate(getCurrentDate())
  }

  override fun isRefreshing(): Boolean = refreshing

	override fun isGrouperEnabled(): Boolean = grouperEnabled

  override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

  override fun onAttach(context: Context) {
    // Injection has to happen before the first use of viewModelFactory, which both lazy view
    // models read.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    // Bundle.getLong returns 0 for a missing key, so null, and with it today's date, only comes up
    // when the fragment has no arguments.
    setCurrentDate(toLocalDate(arguments?.getLong("ARG_DATE")))
    // Grid changes reapply the current grouper selection, so the chosen filter survives a reload.
    gridViewModel.getGridData().observe(
      viewLifecycleOwner
    ) { selectGrouper(grouperViewModel.getSelectedItem().value) }

    grouperViewModel.getSelectedItem().observe(
      viewLifecycleOwner
    ) { epgGrouperClicked ->
      selectGrouper(epgGrouperClicked)
    }

    return super.onCreateView(inflater, container, savedInstanceState)
  }

  /**
   * Shows the loading state first; the result arrives through the getGridData observer registered
   * in onCreateView.
   */
  fun loadLocalDate(localDate: LocalDate) {
    setState(CyneRenFragment.State.Loading)
    gridViewModel.loadGrid(localDate, grouperList)
  }
}
