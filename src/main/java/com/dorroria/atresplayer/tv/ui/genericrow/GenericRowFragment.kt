/*
 * Shows one section's rows as a leanback list, with a no-content view when the list is empty.
 * After injection in onAttach, onCreateView observes a view model seen through
 * GenericRowFragmentPresenter. It then hands that view model the metric and section URLs from the
 * arguments. Each rows emission builds a RowsManager2 whose rowsView becomes the adapter.
 */
package com.dorroria.atresplayer.tv.ui.genericrow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.RowsSupportFragment
import androidx.lifecycle.ViewModelProvider
import app.model.ErrorData
import app.model.ErrorType
import app.model.RowVO
import app.model.ViewType
import app.tv.rows.OnRowVisibleListener
import app.util.showFatalError
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager2
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named

/**
 * Fragmento que muestra las filas de una sección y una vista vacía si no hay contenido.
 */
class GenericRowFragment : RowsSupportFragment(), HasAndroidInjector,
    OnRowVisibleListener {
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * onCreateView adds this view to the container, hidden until an empty row list arrives;
     * nothing in this class hides it again.
     */
    private lateinit var noContentView: View
    private lateinit var pageManager: RowsManager2

    /**
     * This is lazy because viewModelFactory is only injected in onAttach; the first read, in
     * onCreateView, comes after that.
     */
    private val viewModel: GenericRowFragmentPresenter by lazy {
        ViewModelProvider(this, viewModelFactory).get(GenericRowViewModel2::class.java)
    }

    private fun handleError(error: ErrorData) {
        // finish runs only while the fragment still has an activity.
        activity?.let { activity ->
            activity?.showFatalError(error)
            activity.finish()
        }
    }

    private fun showChoiceError(error: ErrorData) = ChoiceActivity.startFromFragment(this, error)

    override fun androidInjector() = childFragmentInjector

    private fun loadUrlArgument() {
        viewModel.setSectionUrl(arguments?.getString("url"))
    }

    private fun observeData() {
        with(viewModel) {
            // The pair's second value is the title, and it is applied only when the host is a
            // GenericRowActivity.
            titleLiveData.observe(viewLifecycleOwner) { (_, sectionTitle) ->
                (activity as? GenericRowActivity)?.setScreenTitle(sectionTitle)
            }
            rowsLiveData.observe(viewLifecycleOwner) { sectionRows ->
                sectionRows?.let {
                    val rowsInsertable = ArrayList(sectionRows)
                    // A new manager and adapter replace the previous ones on every emission.
                    // Inside with, metricUrl reads url from the view model, not from the fragment
                    // arguments.
                    pageManager = RowsManager2.factory.createManager(
                        mainChannel = false,
                        rowVOList = rowsInsertable,
                        fragmentManager = childFragmentManager,
                        metricUrl = url
                    )
                    setAdapter(pageManager.rowsView)
                }
                // An empty list shows the no-content view; a non-empty one leaves its visibility
                // as it was.
                if (sectionRows.isEmpty()) {
                    noContentView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onRowVisible(position: Int, rowUrl: String, recommended: Boolean, row: RowVO?) {
        // Passes the visible row's position, URL, recommended flag and data to the view model
        // unchanged.
        viewModel.onRowChosen(position, rowUrl, recommended, row)
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the factory is set before any view model
        // lookup.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel.error.observe(viewLifecycleOwner) { error ->
            when (error.type) {
                ErrorType.ERROR_EXPIRED_TOKEN,
                ErrorType.ERROR_UNAUTHORIZED_CREDENTIALS -> showChoiceError(error)
                else -> handleError(error)
            }
        }
        observeData()
        viewModel.setMetricUrl(arguments?.getString("metricUrlKey"))
        loadUrlArgument()
        // Returns the rows view from RowsSupportFragment, while the no-content view is added to
        // the container beside it rather than inside it.
        return (super.onCreateView(inflater, container, savedInstanceState) as View).apply {
            noContentView = inflater.inflate(R.layout.layout_generic_no_content, container, false)
            noContentView.visibility = View.GONE
            container?.addView(noContentView)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            url: String,
            isSection: Boolean,
            rowType: ViewType,
            metricUrl: String?
        ): GenericRowFragment = GenericRowFragment().apply {
            // onCreateView reads url and metricUrlKey back under these same keys.
            arguments = Bundle().apply {
                putString("url", url)
                putBoolean("issection", isSection)
                putSerializable("rowtypekey", rowType)
                putString("metricUrlKey", metricUrl)
            }
        }
    }
}
