/*
 * Shows a format's detail page as leanback rows and sends the user's actions on it to playback,
 * choice, error and modal screens. Loading starts in onResume from the activity intent's format
 * URL. The activity-scoped view model then emits an episode list, which applies a requested season
 * title once and triggers refreshFormat. It then emits a page model, which showRows turns into a
 * RowsManager2 whose rowsView becomes this fragment's adapter. The row manager calls back through
 * RowActionListener, and onRowsLoaded marks the page for reload and starts continue-watching
 * handling.
 */
package com.dorroria.atresplayer.tv.ui.detail.format

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.setSmoothScrollMaxPendingMoves
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.tv.card.BaseNavigationVO
import app.tv.card.FaceCard
import app.tv.card.GenericHorizontalCard
import app.tv.card.GenericVerticalCard
import app.tv.card.ItemNavigationVO
import app.tv.card.PromotionCard
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching.DeleteContinueWatchingActivity
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalData
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalListener
import com.dorroria.atresplayer.tv.ui.genericmodal.ModalType
import com.dorroria.atresplayer.tv.ui.home.rows.FormatConfiguration
import com.dorroria.atresplayer.tv.ui.home.rows.RowActionListener
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager2
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.unfollowmodal.GenericModalDialogFragment
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModel
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.analytics.event.FunnelKeys
import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import player.media.MediaItemType
import app.model.ContinueWatchingVO
import app.model.ErrorData
import app.model.ErrorType
import app.model.FormatDetailPage
import app.model.WatchResponse
import overlay.OverlayCallback
import app.analytics.page.ContinueWatchingTitle
import app.tv.rows.RowData
import javax.inject.Inject
import javax.inject.Named

/**
 * Acts as its own listener for row actions, modal buttons, item selection and overlay buttons, so
 * every callback below works on the same formatData, selectedSeason and rowsFragment state.
 */
class FormatMainFragment: RowsSupportFragment(),
    HasAndroidInjector,
    RowActionListener,
    GenericModalListener,
    OnItemViewSelectedListener, OverlayCallback {

    /**
     * Set in onCreate only when an activity is attached; every observer and most callbacks read
     * it, so reaching them without that assignment would throw for an uninitialized lateinit.
     */
    private lateinit var presenter: FormatDetailViewModel

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Rebuilt on every page emission by showRows and null until the first one, so row calls made
     * earlier are skipped by the safe calls.
     */
    private var rowsFragment: RowsManager2? = null

    /**
     * Scoped to the activity, so the alert state is shared with the host; lazy, so the injected
     * factory is already set when onResume first reads it.
     */
    private val userAlertViewModel: UserAlertViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(AlertBannerPresenter::class.java)
    }

    private var isLoading: Boolean = false

    /**
     * Last page model from observeEpisodes; null means nothing is loaded yet, which onResume uses
     * to decide whether to load.
     */
    private var formatData: FormatDetailPage? = null

    /**
     * Becomes true once the user picks a season from the rows and never resets; it is passed to
     * FormatConfiguration on each rebuild.
     */
    private var seasonSelected: Boolean = false
    /**
     * Set by onRowsLoaded and onInfoClicked so that the next onResume reloads the page instead of
     * only refreshing images.
     */
    private var needsReload: Boolean = false

    /**
     * Starts as the all-seasons string and changes through the season extra or onSeasonSelected;
     * seasons are matched by title, not id, in isSelectedSeason and onSeasonSelected.
     */
    private var selectedSeason: String = ""

    companion object {
        private const val EXTRA_RESPONSE = "EXTRA_RESPONSE"

        fun newInstance(formatUrl: String,
                        seasonId: String?): FormatMainFragment = FormatMainFragment().also {
            // These argument keys match the intent extra keys used below, but page loading reads
            // the activity intent; only the 547 result path reads arguments.
            it.arguments = bundleOf("extra format url" to formatUrl, "extra season id" to seasonId)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory and child injector are set before
        // any lifecycle code uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Activity scope lets the host activity and this fragment share one view model and its
            // LiveData.
            presenter = ViewModelProvider(it, viewModelFactory).get(FormatDetailViewModel2::class.java)
        }

        selectedSeason = getString(R.string.format_all_seasons)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Wraps the context in the custom tabs style so views inflated by this fragment use that
        // theme.
        val contextThemeWrapper = ContextThemeWrapper(requireContext(), R.style.custom_format_tabs_style)

        return inflater.cloneInContext(contextThemeWrapper)
    }

    override fun onResume() {
        super.onResume()
        // Reload the page on first show or when a row action asked for it
        if (formatData == null || needsReload) {
            needsReload = false
            loadFormatFromIntent()
        } else {
            // On later resumes without a reload request, only pushes the current page images back
            // to the activity.
            onFavoriteClicked()
        }

        userAlertViewModel.clearAlert()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Allows a single pending smooth-scroll move on the row grid.
        verticalGridView.setSmoothScrollMaxPendingMoves(1)

        setOnItemViewSelectedListener(this)
        presenter.observeLoading().observe(viewLifecycleOwner, Observer {
            isLoading = it
        })
        // The season extra is applied once: a season whose id matches lends its title to
        // selectedSeason, and the extra is removed either way, so later emissions keep the user's
        // own choice.
        presenter.observeEpisodeList().observe(viewLifecycleOwner, Observer {formats ->
            seasonIdExtra?.let { extra ->
                val season = formats.seasons.find { it.seasonId == extra }
                season?.title?.let {
                    selectedSeason = it
                }
                activity?.intent?.removeExtra("extra season id")
            }

            // Each episode list emission asks the view model to refresh the page; the result
            // arrives through observeEpisodes.
            presenter.refreshFormat()
        })
        // Every page emission replaces formatData and rebuilds all rows, so selectedSeason must
        // already be set by then.
        presenter.observeEpisodes().observe(viewLifecycleOwner, Observer { formats ->
            formatData = formats

            showRows()
        })
        presenter.observeFollowing().observe(viewLifecycleOwner, Observer {
            rowsFragment?.setFollowing(it)
        })

        presenter.episodeUrl.observe(viewLifecycleOwner, Observer { url ->
            playEpisode(url)
        })


        // Each emitted WatchResponse opens the watch choice screen.
        presenter.observeSeasonList().observe(viewLifecycleOwner, Observer {watch ->
            startWatchChoice(watch)
        })

        presenter.error.observe(viewLifecycleOwner, Observer {
            handleError(it)
        })


        // Runs after the observers are registered; if the alexa error extra is present, the
        // activity is ended through the page-not-found path.
        checkAlexaError()
    }

    /**
     * Reads the URL from the activity intent, not from arguments; when there is no URL it shows
     * the unknown error screen instead.
     */
    fun loadFormatFromIntent() {
        activity?.intent?.getStringExtra("extra format url")?.let {
            presenter.loadPage(it)
        }?:handleError(ErrorData(type = ErrorType.ERROR_UNKNOWN))
    }

    /**
     * Read from the intent each time, so it turns null once the episode list observer removes the
     * extra.
     */
    private val seasonIdExtra: String? get() = activity?.intent?.getStringExtra("extra season id")


    /**
     * Does nothing while formatData is null; otherwise it registers this fragment as listener on a
     * new row manager built from the rows and current season state, installs that manager's rows
     * as the adapter and refreshes the images.
     */
    private fun showRows() {
        formatData?.let {
            rowsFragment = RowsManager2.createManager(false, it.rows, parentFragmentManager, null, FormatConfiguration(it.monoChapter, selectedSeason, seasonSelected, it.continueWatchingVO, it.urlAudioDescription)).also {rowsM ->
                rowsM?.setRowsListener(this)
            }
            adapter = rowsFragment?.rowsView

            onFavoriteClicked()
        }
    }

    /**
     * Wraps the WatchResponse in a WATCH_EPISODE ErrorData so the choice screen receives it as
     * extra serializable data.
     */
    private fun startWatchChoice(watchResponseVO: WatchResponse) {
        ChoiceActivity.launcher.launch(this, ErrorData(type = ErrorType.WATCH_EPISODE).also {
            it.extraSerializableData = watchResponseVO
        })
    }

    /**
     * Register-needed and expired-token errors open the choice screen and keep this one open;
     * page-not-found starts the error screen as a new task, any other type passes the error under
     * "errorkey", and both of those finish the activity.
     */
    private fun handleError(it: ErrorData) {
        when (it.type) {
            ErrorType.ERROR_FOLLOW_NEEDS_REGISTER,
            ErrorType.ERROR_EXPIRED_TOKEN -> {
                ChoiceActivity.launcher.launch(this, it)
            }
            ErrorType.ERROR_PLAYER_PAGE_NO_FOUND -> {
                ErrorActivity.startNewTask(requireContext(), it)
                activity?.finish()
            }
            else -> {
                startActivity(Intent(context, ErrorActivity::class.java).also { intent -> intent.putExtra("errorkey", it) })
                activity?.finish()
            }
        }
    }

    /**
     * Only the extra's presence matters; its value is ignored.
     */
    private fun checkAlexaError() {
        activity?.intent?.getSerializableExtra("extra alexa error")?.let {
            handleError(ErrorData(type = ErrorType.ERROR_PLAYER_PAGE_NO_FOUND))
        }
    }

    private fun playEpisode(episodeUrl: String) {
        activity?.let {
            PlayerActivity.launch(it, episodeUrl, MediaItemType.EPISODE, FunnelKeys.AccessPoint.FORMAT)
        }
    }

    /**
     * Reports the continue-watching title event with the in-progress flag and page title, then
     * acts on the same data.
     */
    private fun sendContinueWatching() {
        formatData?.let {formats ->
            presenter.handleEvent(ContinueWatchingTitle(formats.continueWatchingVO.inProgress, formats.title))
            handleContinueWatching(formats.continueWatchingVO)
        }
    }

    /**
     * In progress with an episode URL plays that episode directly; not in progress with a watch
     * URL asks the view model to play it. Example: inProgress true with an empty episodeUrl
     * matches neither branch, so nothing happens.
     */
    private fun handleContinueWatching(continueWatchingVO: ContinueWatchingVO) {
        Logger2.log("_VER_ handleContinue watchUrl -> ${continueWatchingVO.watchUrl}")
        Logger2.log("_VER_ handleContinue episodeUrl -> ${continueWatchingVO.episodeUrl}")
        Logger2.log("_VER_ handleContinue progress -> ${continueWatchingVO.inProgress}")
        if (continueWatchingVO.inProgress && !continueWatchingVO.episodeUrl.isNullOrEmpty()) {
            playEpisode(continueWatchingVO.episodeUrl)
        } else if (!continueWatchingVO.inProgress && !continueWatchingVO.watchUrl.isNullOrEmpty()) {
            presenter.play(continueWatchingVO.watchUrl, isSelectedSeason())
        }
    }

    /**
     * True when selectedSeason equals the title of the season flagged isMain; without a main
     * season it compares against null and is false, since selectedSeason is never null.
     */
    private fun isSelectedSeason(): Boolean {
        val mainSeason = formatData?.seasons?.find { it.isMain == true}
        return (selectedSeason == mainSeason?.title)
    }

    /**
     * Sends down-focus from both overlay buttons to the row grid and focuses the grid, then lets
     * the row manager wire the same buttons.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        verticalGridView?.let { grid ->
            actionButton.nextFocusDownId = grid.id
            closeButton.nextFocusDownId = grid.id
            grid.requestFocus()
        }

        rowsFragment?.setButtons(actionButton, closeButton)
    }

    /**
     * Returns focus to the grid before the row manager dismisses its own state.
     */
    override fun dismiss() {
        verticalGridView?.requestFocus()
        rowsFragment?.dismiss()
    }

    /**
     * Choosing all seasons loads the main format URL from the latest episode list, or the given
     * URL when none is known; any other season loads its URL.
     */
    override fun onSeasonSelected(url: String, seasonTitle: String) {
        selectedSeason = seasonTitle
        seasonSelected = true
        if (selectedSeason == getString(R.string.format_all_seasons)) {
            presenter.observeEpisodeList().value?.formatMainUrl?.let { presenter.loadPage(it) }?:presenter.loadPage(url)
        } else {
            presenter.loadPage(url)
        }
    }

    /**
     * Called by the row manager once its rows are ready; it marks the page for reload at the next
     * onResume.
     */
    override fun onRowsLoaded() {
        needsReload = true
        sendContinueWatching()
    }

    /**
     * Only acts when the host is a FormatDetailActivity.
     */
    override fun onChapterSelected(url: String) {
        (requireActivity() as? FormatDetailActivity)?.openChapter(url)
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    /**
     * Reloads the format with its id and the intent URL; skipped when either one is empty or no
     * page is loaded.
     */
    override fun onConfirm() {
        activity?.intent?.getStringExtra("extra format url")?.takeIf { it.isNotEmpty() }?.let {
            formatData?.let { model ->
                if (model.formatId.isNotEmpty()) {
                    presenter.loadFormat(model.formatId, it)
                }
            }
        }
    }

    override fun onCancel() {}

    override fun onDismiss() {}

    override fun onRetryClicked() {
        presenter.retry()
    }


    // The header's reset button: the confirmation screen answers with request 547.
    override fun onMoreClicked() {
        DeleteContinueWatchingActivity.startForResult(this, 547)
    }

    // The details tab's follow button reports itself as a row error.
    override fun onRowError() = onPlayClicked()

    /**
     * With a next episode, the user must confirm in an unfollow modal built from the page title,
     * channel logo and images; otherwise the format is selected at once.
     */
    override fun onPlayClicked() {
        Logger2.log("_CLICK_ follow fragment")
        if (presenter.hasNextEpisode()) {
            GenericModalDialogFragment.newInstance(
                    GenericModalData(
                            type = ModalType.UNFOLLOW,
                            title = requireActivity().getString(R.string.unfollow_message).format(formatData?.title),
                            description = requireActivity().getString(R.string.unfollow_description),
                            secondButtonText = requireActivity().getString(R.string.unfollow_cancel_button_text),
                            firstButtonText = requireActivity().getString(R.string.unfollow_accept_button_text),
                            logoUrl = formatData?.channelImageUrl,
                            pictures = formatData?.image?.getImagesList())).apply {
                // The listener keeps both the dialog and this fragment so its buttons can close
                // the dialog and reach the view model.
                setActions(UnfollowListener(this, this@FormatMainFragment))
            }.show(childFragmentManager, "FormatMainFragment")
        } else {
            formatData?.let { presenter.selectFormat(it.formatId) }
        }
    }

    /**
     * Handles the unfollow modal's buttons, reading the fragment's private formatData and
     * presenter, which Kotlin lets a nested class do.
     */
    class UnfollowListener(private val dialog: GenericModalDialogFragment, private val fragment: FormatMainFragment):
        GenericModalListener {


        override fun onCancel() {
            dialog.dismiss()
        }

        /**
         * Without a loaded page, nothing is selected and the dialog stays open.
         */
        override fun onConfirm() {
            fragment.formatData?.let {
                fragment.presenter.selectFormat(it.formatId)
                dialog.dismiss()
            }
        }
    }

    /**
     * Passes null so the host activity clears its images.
     */
    override fun onShareClicked() {
        (requireActivity() as? FormatDetailActivity)?.updateImages(null)
    }

    /**
     * Also called after every rows rebuild and on resumes that skip reloading.
     */
    override fun onFavoriteClicked() {
        (requireActivity() as? FormatDetailActivity)?.updateImages(formatData?.image?.getImagesList())
    }

    /**
     * Only marks the page for reload at the next onResume.
     */
    override fun onInfoClicked() {
        needsReload = true
    }

    /**
     * Each card type listed here supplies its own position; any other item yields null and skips
     * scrolling.
     */
    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {

        val position:Int? = when (item) {
            is GenericVerticalCard -> {
                item.position
            }
            is BaseNavigationVO -> {
                item.position
            }
            is GenericHorizontalCard -> {
                item.position
            }
            is PromotionCard -> {
                item.position
            }
            is ItemNavigationVO -> {
                item.position
            }
            is FaceCard -> {
                item.position
            }
            else -> {
                null
            }
        }
        // Scroll to the selected card once the row view has handled the selection
        position?.let { p ->
            rowViewHolder?.view?.post {
                // Rows that are not RowData use row position 0; promotion cards pass 1 as the last
                // argument and every other card passes 5.
                rowsFragment?.let {rowsFragment ->
                    rowsFragment.scrollToItem(p, (row as? RowData)?.rowPosition ?: 0, if (item is PromotionCard) 1 else 5)
                }
            }
        }
    }

    /**
     * On RESULT_OK, 547 reloads using the argument URL and the loaded format id, skipped if either
     * is empty. 233 plays the URL returned under EXTRA_RESPONSE or, without one, reloads from the
     * intent. Other codes get the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            547 -> {
                if (resultCode == Activity.RESULT_OK) {
                    arguments?.getString("extra format url")?.takeIf { it.isNotEmpty() }?.let {
                        val formatId = formatData?.formatId
                        if (!formatId.isNullOrEmpty()) {
                            presenter.loadFormat(formatId, it)
                        }
                    }
                }
            }
            233 -> {
                val url = data?.getStringExtra(EXTRA_RESPONSE)
                if (url != null) {
                    playEpisode(url)
                } else {
                    loadFormatFromIntent()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
