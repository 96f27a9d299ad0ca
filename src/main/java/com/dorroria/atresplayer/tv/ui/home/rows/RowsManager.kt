/*
 * Defines the contract of a rows component: its adapter, presenters, loading state and scroll and
 * row actions. The FACTORY companion builds a GridRowFragment from either a URL or a ready RowVO
 * and adds it through the given FragmentManager. It then returns the fragment itself as the
 * RowsManager.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.lifecycle.LiveData
import app.model.RowVO
import overlay.OverlayCallback

interface RowsManager : OverlayCallback {
    val adapterLiveData: LiveData<ArrayObjectAdapter>
    val rowPresenter: ClassPresenterSelector?
    val itemPresenter: ClassPresenterSelector?
    fun setOnReadyListener(listener: (() -> Unit)?)
    fun showRow(row: RowVO)
    val loadingState: LiveData<Boolean>
    val titleAndUrl: Pair<String?, String?>?

    fun scrollToIndex(index: Int, size: Int, isVertical: Boolean)

    fun addRowAfterHeader()

    companion object FACTORY {

        // Only this variant forwards forceRecommendedHorizontal; createFromRow has no such option.
        fun createFromUrl(url: String, isSection: Boolean, trackScreen: Boolean, fragmentManager: FragmentManager,
                          forceAlwaysExpanded: Boolean = false, forceRecommendedHorizontal: Boolean = false): RowsManager {
            val fragment = GridRowFragment.newInstanceWithUrl(url, isSection, trackScreen, forceAlwaysExpanded, forceRecommendedHorizontal)
            commitFragment(fragmentManager, fragment)
            return fragment
        }

        fun createFromRow(row: RowVO, isSection: Boolean, trackScreen: Boolean,
                          fragmentManager: FragmentManager, forceAlwaysExpanded: Boolean = false
        ): RowsManager {
            val fragment = GridRowFragment.newInstanceWithRow(row, isSection, trackScreen, forceAlwaysExpanded)
            commitFragment(fragmentManager, fragment)
            return fragment
        }

        // The fragment is added with a tag but no container, so it has no place in the layout.
        // Because commit() only schedules the transaction, the fragment is not yet attached when
        // the factory methods return it, and every instance shares the same tag.
        private fun commitFragment(
                fragmentManager: FragmentManager,
                fragment: GridRowFragment
        ) {
            fragmentManager.beginTransaction()
                    .add(fragment, "TAG_ROWS_MANAGER_FRAGMENT")
                    .commit()
        }

    }
}
