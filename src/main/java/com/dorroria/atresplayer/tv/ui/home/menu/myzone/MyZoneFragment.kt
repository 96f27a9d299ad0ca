/*
 * Shows a profile selector above a list of content rows, and sends row clicks and row-emitted ids
 * back to the view models. Dagger fills the factory in onAttach, so the lazy view models must not
 * be read before then. Once the view exists, the profiles child fragment is placed, the rows
 * LiveData is observed and loading starts. Each non-empty emission builds a RowsManager2 whose
 * views and presenters feed an ItemBridgeAdapter, and later clicks become scroll requests on that
 * same manager.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.myzone

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.MenuNavigator
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.attachBackHandler
import com.dorroria.atresplayer.tv.ui.home.rows.AggregatorRowListener
import com.dorroria.atresplayer.tv.ui.home.rows.RowItemClickListener
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager2
import com.dorroria.atresplayer.tv.ui.profiles.ProfilesFragment
import com.dorroria.atresplayer.tv.ui.profiles.ProfilesNavigationSource
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.databinding.FragmentMyZoneBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named

class MyZoneFragment : Fragment(), HasAndroidInjector, RowItemClickListener {
    companion object {
        fun newInstance(isPremium: Boolean): MyZoneFragment {
            return MyZoneFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_PREMIUM", isPremium)
                }
            }
        }
    }

    /**
     * The qualifier selects the factory bound under that name, and both view models below are
     * built with it.
     */
    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Scoped to this fragment, so it outlives view recreation while the fragment itself stays.
     */
    private val viewModel: MyZoneViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MyZoneViewModel::class.java)
    }
    /**
     * Scoped to the activity, as the menu's navigation that HomeActivity observes; it is exposed
     * only as MenuNavigator.
     */
    private val homeViewModel: MenuNavigator by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(NavigationMenuViewModel::class.java)
    }

    private lateinit var binding: FragmentMyZoneBinding
    private lateinit var pageContract: RowsManager2

    override fun androidInjector(): AndroidInjector<Any> {
        return childFragmentInjector
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fields are filled here, before onCreateView and onViewCreated read the factory.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The fragment's layoutInflater comes from onGetLayoutInflater below, so the inflated
        // views take the theme set there.
        binding = FragmentMyZoneBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater resolve their attributes against that style instead
        // of the host's plain context.
        return inflater.cloneInContext(ContextThemeWrapper(requireContext(), R.style.AppTheme_profileMyZone))
    }

    override fun onResume() {
        super.onResume()
        // Registered again on every resume, so back handling goes to the activity-scoped navigator
        // whenever this screen returns.
        attachBackHandler(homeViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pointing Up focus at the container itself keeps D-pad Up from leaving the profiles area.
        binding.profilesContainer.nextFocusUpId = binding.profilesContainer.id
        addRowsFragment()
        // The observer is registered before loadRows, so the result reaches this view's observer.
        observeRows()
        viewModel.loadRows()
    }

    private fun addRowsFragment(){
        // Replace rather than add, so the container holds one profiles fragment each time the view
        // is created.
        childFragmentManager.beginTransaction()
                .replace(binding.profilesContainer.id, ProfilesFragment.newInstance(ProfilesNavigationSource.ProfileNavigation.HOME, "MY_ZONE_TAG"))
                .commit()
    }

    private fun observeRows() = with(viewModel) {
        rows.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.rowsList.visibility = View.VISIBLE
                // A new manager is built on each non-empty emission and replaces the one
                // onRowItemClicked scrolls.
                pageContract = RowsManager2.createManager(
                    false,
                    ArrayList(it),
                    childFragmentManager,
                    "",
                    AggregatorRowListener(this@MyZoneFragment)
                )
                val adapter = ItemBridgeAdapter()
                adapter.setAdapter(pageContract.rowsView)
                adapter.setPresenter(pageContract.rowsAdapter)
                binding.rowsList.adapter = adapter
                // Each value the manager emits is passed as the id to delete.
                pageContract.subtitleLiveData.observe(viewLifecycleOwner) { deleteNotification(it) }
                binding.profilesContainer.requestFocus()
            } else {
                // An empty list, which is also what a failed load publishes, hides the rows while
                // INVISIBLE keeps their space.
                binding.rowsList.visibility = View.INVISIBLE
            }
        }
    }

    override fun onRowItemClicked(rowPosition: Int?, itemPosition: Int?) {
        // A null item position does nothing, and a null row position falls back to row 0; the
        // scroll is posted so it runs after pending layout, on the manager set by a non-empty
        // emission.
        itemPosition?.let {
            binding.rowsList.post {
                pageContract.scrollToItem(itemPosition, rowPosition ?: 0, 5)
            }
        }
    }

}
