/*
 * Shows a grid of items loaded from a url and reacts to errors by closing the screen or opening
 * the choice screen. newInstance stores the url, section flag, metric url and grid style as
 * arguments; onViewCreated hands the metric url to the shared GenericGridViewModel, then loadView
 * asks RowsManager.FACTORY for a rows manager and binds each adapter it publishes into the grid.
 * The overlay callbacks setButtons and dismiss change whether focus may leave the grid and forward
 * to the same rows manager. Both view models are scoped to the activity, so they outlive this
 * fragment's view.
 */
package com.dorroria.atresplayer.tv.ui.genericgrid

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.GridFocus
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import app.databinding.GenericGridBinding2
import app.model.ErrorData
import app.model.ErrorType
import app.model.GridStyle
import app.model.ViewType
import app.util.dpToPx
import app.util.showFatalError
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import javax.inject.Inject
import javax.inject.Named
import overlay.OverlayCallback

class GenericGridFragment : Fragment(), OverlayCallback, HasAndroidInjector {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: GenericGridBinding2
    /**
     * Set by loadView and null when the factory returns null, so every later use goes through a
     * safe call.
     */
    private var rowsViewModel: RowsManager? = null

    /**
     * Built on first use with the injected factory, so it must not be read before onAttach has run
     * injection.
     */
    private val gridViewModel: GenericGridViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[GenericGridViewModel::class.java]
    }
    private val alertViewModel: UserAlertViewModelContract by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[AlertBannerPresenter::class.java]
    }

    private fun showErrorAndFinish(error: ErrorData) {
        activity?.let {
            it.showFatalError(error)
            it.finish()
        }
    }

    private fun openChoiceScreen(error: ErrorData) {
        ChoiceActivity.launcher.launch(this, error)
    }

    private fun loadView(trackScreen: Boolean = true) {
        // Cleared only once a rows manager with a non-null adapter LiveData exists; a missing url,
        // a null manager or a null LiveData all leave it true and close the screen.
        var error = true
        arguments?.getString(URL_KEY)?.let {
            Logger2.debugLogger.log("_GRID_ loadView url --> $it")
            rowsViewModel = RowsManager.FACTORY.createFromUrl(
                url = it,
                isSection = arguments?.getBoolean(ISSECTION_KEY) ?: false,
                trackScreen = trackScreen,
                fragmentManager = childFragmentManager,
            )?.also { viewMoreViewModel ->
                viewMoreViewModel.adapterLiveData?.let { adapterLiveData ->
                    adapterLiveData.observe(viewLifecycleOwner) { row ->
                        binding.gridContainer.apply {
                            // Reapplied on every emission, together with the adapter and column
                            // count below.
                            setVerticalSpacing(
                                resources.getDimensionPixelSize(
                                        R.dimen.margin_vertical_spacing_grid
                                    ).dpToPx()
                            )
                            // A fresh bridge adapter is built for each emitted row, pairing that
                            // row's items with the manager's item presenter.
                            val newAdapter = ItemBridgeAdapter().apply {
                                setAdapter(row)
                                setPresenter(rowsViewModel?.itemPresenter)
                            }
                            adapter = newAdapter
                            (arguments?.getSerializable(NUM_COLUMNS) as? GridStyle
                                ?: GridStyle.STANDARD).let { columns ->
                                setNumColumns(columns.size)
                                // On each selection the manager gets the child's position, the
                                // row's item count (0 when the row is null) and whether the style
                                // is VERTICAL.
                                setOnChildSelectedListener { _, _, position, _ ->
                                    rowsViewModel?.scrollToIndex(
                                        position,
                                        row?.size() ?: 0,
                                        columns == GridStyle.VERTICAL
                                    )
                                }
                            }
                            // Each new adapter starts with both side focus-out flags off.
                            GridFocus.setFocusOutSideAllowed(this, false, false)
                        }
                        // The title is set only when the first element is non-null; otherwise the
                        // title group keeps what it showed before.
                        rowsViewModel?.titleAndUrl?.let {
                            if (it.first != null)
                                binding.titleGroup.setTitle(it.first!!)
                        }
                    }
                    error = false
                }
            }
        }
        if (error)
            showErrorAndFinish(ErrorData(ErrorType.ERROR_UNKNOWN))
    }

    // OverlayCallback

    override fun setButtons(actionButton: View, closeButton: View) {
        binding.let {
            it.gridContainer.apply {
                GridFocus.setFocusOutAllowed(this, true, false)
                // Moving down from either overlay button lands on the grid, which then takes
                // focus.
                actionButton.nextFocusDownId = id
                closeButton.nextFocusDownId = id
                requestFocus()
            }
        }
        rowsViewModel?.setButtons(actionButton, closeButton)

    }

    /**
     * Reverses setButtons: focus may no longer leave the grid, and the grid takes focus back.
     */
    override fun dismiss() {
        binding.let {
            it.gridContainer.apply {
                GridFocus.setFocusOutAllowed(this, false, false)
                requestFocus()
            }
        }
        rowsViewModel?.dismiss()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory and child injector are ready before
        // any lifecycle callback or lazy view model reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An expired token or unauthorized credentials open the choice screen and keep this
        // screen; any other error shows a fatal error and finishes the activity.
        gridViewModel.error.observe(viewLifecycleOwner) { error ->
            when(error.type) {
                ErrorType.ERROR_EXPIRED_TOKEN,
                ErrorType.ERROR_UNAUTHORIZED_CREDENTIALS -> openChoiceScreen(error)
                else -> showErrorAndFinish(error)
            }
        }
        binding = GenericGridBinding2.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Clears the shared alert each time the screen comes back to the front.
        alertViewModel.clearAlert()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The metric url may be null; it is handed over before the grid is loaded.
        gridViewModel.setUrl(arguments?.getString(METRIC_KEY))
        loadView()
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    companion object {
        private const val URL_KEY = "url"
        private const val ISSECTION_KEY = "issection"
        private const val ROWTYPE_KEY = "rowtypekey"
        private const val METRIC_KEY = "metricUrlKey"

        /**
         * Key of the grid style, in the fragment's arguments and in the grid and row screens'
         * extras.
         */
        const val NUM_COLUMNS = "NUM_COLUMNS"

        @JvmStatic
        fun newInstance(
            url: String,
            isSection: Boolean,
            rowType: ViewType,
            metricUrl: String?,
            columnsNumber: GridStyle
        ): GenericGridFragment =
            GenericGridFragment().apply {
                // Keys must match those read in loadView and onViewCreated.
                Bundle().apply {
                    putString(URL_KEY, url)
                    putBoolean(ISSECTION_KEY, isSection)
                    putSerializable(ROWTYPE_KEY, rowType)
                    putString(METRIC_KEY, metricUrl)
                    putSerializable(NUM_COLUMNS, columnsNumber)
                }.also { arguments = it }
            }
    }
}
