/*
 * Dagger injects the fragment in onAttach, and the view model comes from the host activity.
 * onViewCreated sets up the row, the observers and tracking, then loads the profiles. Every
 * profiles emission rebuilds the adapter. A card click leads to selectProfile,
 * CreateProfileActivity or MustBuyActivity, and the last two come back through reloadLauncher,
 * which reloads the list. newInstance stores the navigation source and origin in the arguments,
 * and the getters read them back.
 */
package com.dorroria.atresplayer.tv.ui.profiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.event.FunnelKeys.AccessPoint
import app.databinding.ProfilesManagerBinding
import app.model.ProfileType
import app.model.ProfileVO
import app.profiles.ProfileAdapter
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkService
import com.dorroria.atresplayer.tv.ui.mustbuy.MustBuyActivity
import com.dorroria.atresplayer.tv.ui.profiles.create.CreateProfileActivity
import com.dorroria.atresplayer.tv.ui.profiles.dialog.ProfileDialogFragment
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import tracking.ClickTracker

/**
 * The profile picker: a row of profile cards, plus an add-profile card for subscribers or a
 * subscription card (with the choose-your-plan label) for the others, and a button that opens the
 * manage-profiles QR dialog.
 *
 * The view model is the host activity's, so ProfilesActivity sees the navigation that follows a
 * selection. Hosted elsewhere (home menu, my zone), the picker follows HOME itself.
 */
class ProfilesFragment : Fragment(), HasAndroidInjector {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * The TV-named factory builds ProfilesViewModel, so it must be injected before viewModel is
     * first read.
     */
    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: ProfilesManagerBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy and scoped to requireActivity(), so it can be read only after attach. Every fragment in
     * the same activity shares this instance and its LiveData.
     */
    private val viewModel: ProfilesViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(ProfilesViewModel::class.java)
    }

    /**
     * Read from the arguments on each access; missing arguments or a value of another type fall
     * back to HOME.
     */
    private val navigationSource: ProfilesNavigationSource.ProfileNavigation
        get() = arguments?.getSerializable(ARG_NAVIGATION) as? ProfilesNavigationSource.ProfileNavigation
            ?: ProfilesNavigationSource.ProfileNavigation.HOME

    /**
     * Empty when no origin was passed.
     */
    private val origin: String
        get() = arguments?.getString(ARG_ORIGIN).orEmpty()

    /**
     * A created profile or a purchase changes the list, so it is loaded again.
     */
    private val reloadLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result is not inspected, so a cancelled creation or purchase also reloads.
            viewModel.loadProfiles()
        }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach sets the fields before any lifecycle step can read them,
        // including the lazy viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container (false); the fragment manager adds the returned root.
        _binding = ProfilesManagerBinding.bind(inflater.inflate(R.layout.fragment_profiles_manager, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.profilesRecycler.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.manageProfilesButton.setOnClickListener { button ->
            ClickTracker.track(button)
            // Shown in childFragmentManager under a fixed tag, so the dialog belongs to this
            // fragment.
            ProfileDialogFragment.newInstance().show(childFragmentManager, MANAGE_DIALOG_TAG)
        }

        // Observing with viewLifecycleOwner stops updates after onDestroyView, when binding would
        // throw.
        viewModel.profiles.observe(viewLifecycleOwner) { profiles -> showProfiles(profiles) }
        // ProfilesActivity observes navigation itself. Elsewhere only HOME is handled, by
        // launching the deeplink launcher; other targets are ignored here.
        if (activity !is ProfilesActivity) {
            viewModel.navigation.observe(viewLifecycleOwner) { navigation ->
                if (navigation == ProfilesNavigationSource.ProfileNavigation.HOME) {
                    DeeplinkService.Launcher.launch(requireActivity())
                }
            }
        }

        // Tracking and loading run each time the view is created, including a return from the back
        // stack.
        viewModel.trackOrigin(origin)
        viewModel.trackProfilesScreen()
        viewModel.loadProfiles()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showProfiles(profiles: List<ProfileVO>) {
        // The choose-your-plan label shows only when the list holds a subscription card.
        binding.chooseYourPlanLabel.isVisible = profiles.any { it.type == ProfileType.SUBSCRIPTION }
        // A new adapter on each emission replaces the whole row. The last lambda reports whether
        // the activity's alert banner is visible, and gives false when the activity has no such
        // view.
        binding.profilesRecycler.adapter = ProfileAdapter(profiles, origin, ::onProfileClicked) {
            requireActivity().findViewById<View>(R.id.alert_banner_view)?.isVisible == true
        }
    }

    /**
     * A profile rated above the current one stays locked; choosing the current one again only
     * navigates.
     */
    private fun onProfileClicked(profile: ProfileVO) {
        when (profile.type) {
            ProfileType.PROFILE -> {
                // A profile with no id is ignored.
                val id = profile.id ?: return
                if (!viewModel.isProfileBlocked(id)) {
                    viewModel.selectProfile(id, navigationSource, origin)
                }
            }
            // Both flows return through reloadLauncher, so the row reflects a new profile or
            // subscription.
            ProfileType.ADD_PROFILE -> CreateProfileActivity.launch(requireContext(), reloadLauncher)
            ProfileType.SUBSCRIPTION ->
                MustBuyActivity.startForResult(requireActivity(), AccessPoint.PROFILE, reloadLauncher)
        }
    }

    companion object {
        private const val ARG_NAVIGATION = "ARG_NAVIGATION"
        private const val ARG_ORIGIN = "ARG_ORIGIN"
        private const val MANAGE_DIALOG_TAG = "MANAGE_PROFILES_DIALOG"

        /**
         * funnelCustomABComponent is the origin the screen is tracked under (PROFILE_ACTIVITY,
         * PROFILES_MY_ACCOUNT, MY_ZONE_TAG).
         */
        fun newInstance(
            navigationSource: ProfilesNavigationSource.ProfileNavigation,
            funnelCustomABComponent: String
        ) = ProfilesFragment().apply {
            // Kept in the arguments Bundle so the values survive fragment recreation;
            // navigationSource must be Serializable for putSerializable.
            arguments = Bundle().apply {
                putSerializable(ARG_NAVIGATION, navigationSource)
                putString(ARG_ORIGIN, funnelCustomABComponent)
            }
        }
    }
}
