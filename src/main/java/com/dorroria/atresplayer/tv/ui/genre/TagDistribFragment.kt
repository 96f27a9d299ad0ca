/*
 * Shows a tag page's items as a vertical grid of cards. The page URL from the host activity's
 * intent goes to the view model. When page data arrives, the fragment sets its title and requests
 * the first row, and each row result rebuilds the grid and starts the entrance transition. An
 * error ends the activity, and clicking an item opens its detail screen.
 */
package com.dorroria.atresplayer.tv.ui.genre

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.ViewModelProvider
import app.model.ItemRowVO
import app.util.showFatalError
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.detail.tag.TagDetailActivity
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import overlay.OverlayCallback
import javax.inject.Inject
import javax.inject.Named

class TagDistribFragment: VerticalGridSupportFragment(),
        HasAndroidInjector,
        OverlayCallback {

    @Inject lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>
    @Inject @Named("TV") lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: TagDistribViewModel by lazy {
        // Fetched as TagGenreViewModel and scoped to this fragment, but used only through the
        // TagDistribViewModel interface.
        ViewModelProvider(this@TagDistribFragment, viewModelFactory)[TagGenreViewModel::class.java]
    }

    private val alertViewModel: UserAlertViewModelContract by lazy {
        // Scoped to the activity, so alert state is shared with anything else using that
        // activity's provider.
        ViewModelProvider(requireActivity(), viewModelFactory)[AlertBannerPresenter::class.java]
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory and injector are set before
        // onCreate reads the view models.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.setTheme(R.style.ThemeOverlay_Atresplayer_VerticalGrid)
        setupObservers()
        savedInstanceState ?: prepareEntranceTransition()
    }

    private fun setupObservers() {
        val presenter = VerticalGridPresenter(3, false)
        presenter.setNumberOfColumns(viewModel.columnCount)
        presenter.setShadowEnabled(false)
        setGridPresenter(presenter)
        viewModel.run {
            error.observe(this@TagDistribFragment) {
                activity?.let { activity ->
                    activity?.showFatalError(it)
                    activity.finish()
                }
            }
            pageData.observe(this@TagDistribFragment) { page ->
                viewModel.loadRow(0, page.rows[0].href, false)
                setTitle(page.title)
            }
            // The position half of the pair is ignored, and each emission replaces the whole grid
            // with a new adapter.
            rows.observe(this@TagDistribFragment) { (_, row) ->
                val distribAdapter = ArrayObjectAdapter(TagDistribPresenter())
                row.itemRows.forEach {
                    // Items with an empty title are left out of the grid.
                    if (it.title.isNotEmpty())
                        distribAdapter.add(it)
                }
                setAdapter(distribAdapter)
                Handler(Looper.getMainLooper()).postDelayed(
                        {
                            startEntranceTransition()
                        }, 500
                )
            }
            // The host must carry a key_page_url extra; if it is missing, the cast to a non-null
            // String throws.
            val url = activity?.intent?.getSerializableExtra("key_page_url") as String
            setPageUrl(url)
            setOnItemViewClickedListener { _, item, _, _ ->
                activity?.let {
                    // Only ItemRowVO objects are added to the adapter, so this cast holds for
                    // every click.
                    TagDetailActivity.start(it, (item as ItemRowVO).url)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        alertViewModel.clearAlert()
    }

    override fun setButtons(actionButton: View, closeButton: View) {
        view?.apply {
            // Moving down from either overlay button leads to this fragment's view, which then
            // takes focus.
            actionButton.nextFocusDownId = id
            closeButton.nextFocusDownId = id
            requestFocus()
        }
    }

    override fun dismiss() {
        view?.requestFocus()
    }

    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector
}
