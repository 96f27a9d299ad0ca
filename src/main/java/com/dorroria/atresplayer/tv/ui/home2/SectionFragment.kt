/*
 * Displays rows of content fetched from a URL passed in its arguments, inside a leanback grid
 * whose look comes from a themed inflater. After injection in onAttach, onViewCreated subscribes
 * to the section view model, sets the metric URL and calls refresh. Each non-empty rows emission
 * builds a new RowsManager2 and bridges its rows into the grid. Expired-token and
 * unauthorized-credential errors open ChoiceActivity, whose result reloads the content or finishes
 * the host; any other error shows a fatal error and finishes the host activity. The overlay
 * callbacks decide whether focus may leave the grid, and rowsFragment and selectedRow hold the
 * state the callbacks share.
 */
package com.dorroria.atresplayer.tv.ui.home2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.GridFocus
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.R
import app.databinding.ChannelGridBinding
import app.model.ErrorData
import app.model.ErrorType
import app.model.RowVO
import app.model.ViewType
import app.util.showFatalError
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.genericrow.GenericRowActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuPresenter
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.attachBackHandler
import com.dorroria.atresplayer.tv.ui.home.rows.HomeConfiguration
import com.dorroria.atresplayer.tv.ui.home.rows.RowItemClickListener
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager2
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import overlay.OverlayCallback

/** Shows the rows of a section. */
class SectionFragment : Fragment(), HasAndroidInjector, RowItemClickListener,
    OverlayCallback {

    /**
     * Replaced by populatePage on each non-empty rows emission; while it is null, the click and
     * overlay callbacks only touch the grid itself.
     */
    private var rowsFragment: RowsManager2? = null
    /**
     * Holds the grid position last reported by the child-selected listener set in onViewCreated,
     * and is used as the row when scrolling after an item click.
     */
    private var selectedRow: Int = 0

    private lateinit var binding: ChannelGridBinding

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Scoped to this fragment, while the alert and navigation view models below are scoped to the
     * activity and so are shared with its other fragments.
     */
    private val sectionViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(U7dViewModel::class.java)
    }

    private val userAlertViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(AlertBannerPresenter::class.java)
    }

    private val homeViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(NavigationMenuViewModel::class.java)
    }

    override fun androidInjector() = childFragmentInjector

    /**
     * The factory's NavigationMenuViewModel must also implement NavigationMenuPresenter, otherwise
     * this cast throws ClassCastException.
     */
    private fun getHomeViewModel(): NavigationMenuPresenter = homeViewModel as NavigationMenuPresenter

    /**
     * Clears HomeActivity's header image and blurred background; with any other host activity this
     * does nothing.
     */
    private fun resetHomeActivity() = (activity as? HomeActivity)?.run {
        showHeaderImage(null)
        loadBlurredBackground(null)
    }

    /**
     * The factory's U7dViewModel must implement SectionViewModel for this cast to succeed.
     */
    private fun getSectionViewModel(): SectionViewModel = sectionViewModel as SectionViewModel

    private fun getUserAlertViewModel(): UserAlertViewModelContract = userAlertViewModel

    private fun hideSpinner() {
        binding.noContentMessage.visibility = View.GONE
    }

    private fun showSpinner() {
        binding.noContentMessage.visibility = View.VISIBLE
    }

    /**
     * Shows a given [ErrorData] and finishes the current activity.
     *
     * @param error the [ErrorData] to show
     */
    private fun showErrorAndFinish(error: ErrorData) {
        // When the fragment is detached, activity is null and neither the error nor finish
        // happens.
        activity?.let {
            it.showFatalError(error)
            it.finish()
        }
    }

    private fun openChoiceForError(error: ErrorData) {
        ChoiceActivity.startForError(this, error)
    }

    private fun reloadContent() {
        // Reloads from the url that newInstance stored under KEY.
        getSectionViewModel().loadUrl(arguments?.getString(KEY).toString())
    }

    /**
     * A null list leaves the current rowsFragment in place, but its loadingState is still observed
     * below.
     */
    private fun populatePage(rows: ArrayList<RowVO>?) {
        rows?.let {
            rowsFragment = RowsManager2.createManager(
                false,
                it,
                childFragmentManager,
                getSectionViewModel().screenTitle,
                HomeConfiguration(null, false, this@SectionFragment))

            val vGridView = binding.gridContainer
            // ItemBridgeAdapter pairs the manager's rows with its presenter so the grid can render
            // them.
            vGridView.adapter = ItemBridgeAdapter().apply {
                setAdapter(rowsFragment?.rowsView)
                setPresenter(rowsFragment?.rowsAdapter)
            }
            GridFocus.setFocusOutSideAllowed(vGridView, true, false)
        }

        // Each call adds another observer to the current manager's loadingState, where true shows
        // noContentMessage and false hides it.
        rowsFragment?.loadingState?.observe(viewLifecycleOwner) { loading ->
            if (loading) showSpinner() else hideSpinner()
        }
    }

    private fun observeViewModel() {
        // Every emission, whether true or false, triggers reloadContent, and the value is ignored.
        getSectionViewModel().loadingStatus.observe(viewLifecycleOwner) { reloadContent() }
        getSectionViewModel().error.observe(viewLifecycleOwner) { error ->
            when (error.type) {
                // onActivityResult handles the REQUEST_CHOICE result by reloading the content or
                // finishing the host.
                ErrorType.ERROR_EXPIRED_TOKEN, ErrorType.ERROR_UNAUTHORIZED_CREDENTIALS -> {
                    openChoiceForError(error)
                }
                else -> showErrorAndFinish(error)
            }
        }
        // The pair's second value is the title, applied only when the host is a
        // GenericRowActivity.
        getSectionViewModel().navigationEvent.observe(viewLifecycleOwner) {
            (activity as? GenericRowActivity)?.setScreenTitle(it.second)
        }
        // Only fragments created with ScreenType.U7D observe u7dRows; the rest observe
        // rowsLiveData.
        val dataToObserve = if (ScreenType.U7D.name == arguments?.getString(
                SCREEN_TYPE_KEY
            )
        )
            // For example, newInstance(..., screenType = ScreenType.U7D) stores "U7D", which
            // matches, while a null screenType stores null and selects rowsLiveData.
            getSectionViewModel().u7dRows else getSectionViewModel().rowsLiveData
        dataToObserve.observe(viewLifecycleOwner) { rows ->
            if (rows.isEmpty()) {
                // An empty list shows the message view but leaves any rows already in the grid.
                showSpinner()
            } else {
                // The list is copied because populatePage takes an ArrayList.
                populatePage(ArrayList(rows))
            }
        }
    }

    override fun onRowItemClicked(rowPosition: Int?, itemPosition: Int?) {
        // A null item position ignores the click; post runs the scroll after the grid's already
        // queued work.
        itemPosition?.let {
            binding.gridContainer.post { rowsFragment?.scrollToItem(it, selectedRow, 5) }
        }
    }

    /**
     * While the overlay is shown, pressing down on either button moves focus to the grid, focus
     * may leave the grid, and the rows manager receives the same buttons.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        val vGridView = binding.gridContainer
        val nextFocusDownId = vGridView.id
        actionButton.nextFocusDownId = nextFocusDownId
        closeButton.nextFocusDownId = nextFocusDownId
        GridFocus.setFocusOutAllowed(vGridView, true, false)
        vGridView.requestFocus()
        rowsFragment?.setButtons(actionButton, closeButton)
    }

    /**
     * Reverses setButtons by disallowing focus out of the grid and returning focus to it.
     */
    override fun dismiss() {
        val vGridView = binding.gridContainer
        GridFocus.setFocusOutAllowed(vGridView, false, false)
        vGridView.requestFocus()
        rowsFragment?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CHOICE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> reloadContent()
                    Activity.RESULT_CANCELED -> {
                        // For a section url the host is finished, and reloadContent runs only when
                        // activity is null, because finish() returns Unit. Other urls reload, and
                        // result codes other than OK or CANCELED do nothing.
                        if (arguments?.getString(KEY)?.let {
                                getSectionViewModel().isSectionUrl(it)
                            } == true) {
                            activity?.finish() ?: reloadContent()
                        } else {
                            reloadContent()
                        }
                    }
                }
            }
        }
        // Runs after the handling above, for every request code.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so viewModelFactory is set before any lazy view
        // model is first read.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lateinit binding is set here, so it cannot be read before the view exists.
        binding = ChannelGridBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Views inflated by this fragment take the R.style.AppTheme_focusLeftAdmin theme from the
     * wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        val contextThemeWrapper = ContextThemeWrapper(
            requireContext(),
            R.style.AppTheme_focusLeftAdmin
        )
        return inflater.cloneInContext(contextThemeWrapper)
    }

    override fun onResume() {
        super.onResume()
        attachBackHandler(getHomeViewModel())
        getUserAlertViewModel().clearAlert()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before refresh() so the rows and errors it produces reach them.
        observeViewModel()
        getSectionViewModel().setMetricUrl(arguments?.getString(PAGE_NAME_METRIC_URL_KEY))
        getSectionViewModel().refresh()
        resetHomeActivity()

        // A given title gets the leanback browse start padding; without one the title view is
        // hidden.
        val sectionTitle = arguments?.getString(SCREEN_TITLE_KEY)
        if (sectionTitle != null) {
            binding.title.text = sectionTitle
            binding.title.setPadding(
                resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start),
                0,
                0,
                0
            )
        } else binding.title.visibility = View.GONE
        binding.gridContainer.setOnChildSelectedListener { _, _, position, _ ->
            selectedRow = position
        }
        // The first row is selected and focused when the view opens.
        binding.gridContainer.setSelectedPosition(0)
        binding.gridContainer.adapter
        binding.gridContainer.requestFocus()
    }

    /**
     * Define values for U7D custom screen view. This screen can vary according to this param.
     */
    enum class ScreenType {
        U7D
    }

    /**
     * Factory of the [SectionFragment]
     */
    companion object SectionFragmentFactory {

        /**
         * Argument keys shared by newInstance and the reads in this fragment.
         */
        private const val KEY = "url"
        private const val ISSECTION = "issection"
        private const val ROW_TYPE = "rowtypekey"
        private const val PAGE_NAME_METRIC_URL_KEY = "metricUrlKey"
        private const val SCREEN_TITLE_KEY = "screenTitleKey"
        private const val SCREEN_TYPE_KEY = "screenTypeKey"
        /**
         * Request code matched in onActivityResult to recognise the ChoiceActivity result.
         */
        private const val REQUEST_CHOICE = 233

        @JvmStatic
        /**
         * Method to build the SectionFragment in a default way.
         * @param url string containing the url to fetch rows from
         * @param isSection true if the url corresponds to a section otherwise false
         * @param rowType the type of the content of the rows to show
         */
        fun newInstance(
            url: String,
            isSection: Boolean,
            rowType: ViewType,
            metricUrl: String? = null,
            screenTitle: String? = null,
            screenType: ScreenType? = null
        ) = SectionFragment().apply {
            // Values kept in the arguments Bundle are available again when the fragment is
            // recreated.
            arguments = Bundle().apply {
                putString(KEY, url)
                putBoolean(ISSECTION, isSection)
                putSerializable(ROW_TYPE, rowType)
                putString(PAGE_NAME_METRIC_URL_KEY, metricUrl)
                putString(SCREEN_TITLE_KEY, screenTitle)
                // A null screenType is stored as a null value.
                putString(SCREEN_TYPE_KEY, screenType?.name)
            }
        }
    }

}
