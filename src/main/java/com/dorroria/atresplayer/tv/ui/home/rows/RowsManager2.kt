/*
 * Defines the contract of a rows manager: leanback adapters, LiveData for loading state and
 * titles, and control calls such as scrolling and the follow state. The companion builds the only
 * implementation shown, a RowsFragment. It adds that fragment to the given FragmentManager, then
 * wires listeners according to the configuration's type. Callers use the returned fragment
 * directly as the manager.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.lifecycle.LiveData
import app.model.RowVO
import app.model.ViewType
import overlay.OverlayCallback

interface RowsManager2 : OverlayCallback {

    val rowsAdapter: ClassPresenterSelector
    val rowsView: ArrayObjectAdapter

    val loadingState: LiveData<Boolean>
    val titleLiveData: LiveData<String>
    val subtitleLiveData: LiveData<String>

    fun setRowsListener(listener: RowActionListener)
    fun setRowTypes(types: List<ViewType>)
    fun scrollToItem(itemPosition: Int, rowPosition: Int, minSize: Int)
    fun setFollowing(following: Boolean)

    companion object RowsManagerFactory {

        /**
         * The factory by the name most callers use.
         */
        val factory: RowsManagerFactory
            get() = this

        // Adds the fragment under a fixed tag with no container view. commit only schedules the
        // transaction, so the fragment is attached later, after createManager has returned.
        private fun addFragment(
            fragmentManager: FragmentManager,
            fragment: RowsFragment
        ) {
            fragmentManager.beginTransaction()
                .add(fragment, "TAG_ROWS_MANAGER_FRAGMENT")
                .commit()
        }

        fun createManager(
            mainChannel: Boolean,
            rowVOList: List<RowVO>,
            fragmentManager: FragmentManager,
            metricUrl: String?,
            configuration: RowsBase? = null
        ): RowsManager2 {

            val rowsFragment =
                RowsFragment.newInstance(
                    mainChannel,
                    rowVOList,
                    metricUrl,
                    configuration
                )
            addFragment(fragmentManager, rowsFragment)
            // Only HomeConfiguration and AggregatorRowListener get listeners wired here. A null
            // configuration, or any other one, falls to the empty branch, but it has already been
            // passed to newInstance.
            when (configuration) {
                is HomeConfiguration -> {
                    rowsFragment.setRowListener(configuration.blur)
                    rowsFragment.setRenderTabs(configuration.isGenericHorizontalListBackground)
                    rowsFragment.setTrackingEnabled(configuration.fromEpgFragment)
                    rowsFragment.setTabListener(configuration.itemPosition)
                }
                is AggregatorRowListener -> {
                    rowsFragment.setTabListener(configuration.itemClickListener)
                }
                else -> {}
            }
            return rowsFragment
        }
    }
}
