/*
 * Shows a user's personal data as a vertical Leanback grid of cards, plus a close-type button that
 * opens the change-password screen. newInstance stores the user as a Parcelable argument, and
 * onViewCreated passes it through UserDataMapper and fills the grid. The grid picks a presenter
 * for each item by its class. Dagger injects fields in onAttach, and the view models are made
 * lazily from the named factory: the navigation and alert ones are shared at activity scope, and
 * the tracking one belongs to this fragment. As an OverlayCallback, it links or unlinks focus
 * between the grid and an overlay's action button.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.personaldata

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.GridFocus
import androidx.lifecycle.ViewModelProvider
import app.databinding.PersonalDataConfigBinding
import app.mapper.UserDataMapper
import app.mapper.MainMenuMapper
import app.menu2.MenuAction
import app.model.UserData2
import app.tv.personaldata.PersonalDataCardPresenter
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.attachBackHandler
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword.ChangePasswordFragment
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModel
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import buttons.ClickPresenter
import overlay.OverlayCallback

class PersonalDataFragment : Fragment(), HasAndroidInjector, OverlayCallback {

    @Inject
    lateinit var mainMenuMapper: MainMenuMapper

    @Inject
    lateinit var userDataMapper: UserDataMapper

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: PersonalDataConfigBinding

    /**
     * This list backs the grid; it is cleared before each refill so that a recreated view does not
     * show items twice.
     */
    private val adapter = ArrayObjectAdapter()

    /**
     * Read lazily and only once from the arguments, and passed to userDataMapper.map as is. It is
     * null when there are no arguments, when the key is missing, or when the stored value is not a
     * UserData2.
     */
    private val userConfig: UserData2? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("USER_PERSONAL_DATA_CONFIG", UserData2::class.java)
            } else {
                // Older platforms only offer the untyped lookup, so check the type here
                (@Suppress("DEPRECATION") it.getParcelable<Parcelable>("USER_PERSONAL_DATA_CONFIG")) as? UserData2
            }
        }
    }

    private val homeViewModel: NavigationMenuViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(NavigationMenuViewModel::class.java)
    }

    /**
     * Scoped to the activity, so the banner state seen here is the same state other screens in
     * that activity see.
     */
    private val alertViewModel: AlertBannerPresenter by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(AlertBannerPresenter::class.java)
    }

    private val personalDataViewModel: PersonalDataViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PersonalDataViewModel::class.java)
    }

    override fun androidInjector() = childFragmentInjector

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs after super.onAttach, but still before onCreateView and onViewCreated,
        // where the lazy properties and the mappers are first used.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PersonalDataConfigBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        attachBackHandler(homeViewModel)
        // Clears any banner left over from another screen each time this one comes back to the
        // foreground.
        alertViewModel.clearAlert()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        personalDataViewModel.init()

        binding.verticalGrid.apply {
            windowAlignment = VerticalGridView.WINDOW_ALIGN_HIGH_EDGE
            windowAlignmentOffsetPercent = 30f
            this@PersonalDataFragment.adapter.clear()
            // The list was just cleared, so inserting at index 0 makes the mapped items the whole
            // contents, in the mapper's order.
            this@PersonalDataFragment.adapter.addAll(0, userDataMapper.map(userConfig))

            // The bridge adapter shows the object adapter's items in the grid and uses the
            // presenter selector to decide how each item is drawn.
            val bridgeAdapter = ItemBridgeAdapter()
            bridgeAdapter.setAdapter(this@PersonalDataFragment.adapter)

            val presenterSelector = ClassPresenterSelector()
            // MenuAction.Navigate items are drawn as data cards. MenuAction.Close items become a
            // button that calls clickButton and asks checkIsAlertBannerShowed.
            presenterSelector.addClassPresenter(MenuAction.Navigate::class.java, PersonalDataCardPresenter())
            presenterSelector.addClassPresenter(
                MenuAction.Close::class.java,
                ClickPresenter(this@PersonalDataFragment::clickButton, this@PersonalDataFragment::checkIsAlertBannerShowed)
            )
            bridgeAdapter.setPresenter(presenterSelector)

            setAdapter(bridgeAdapter)
            GridFocus.setFocusOutSideAllowed(binding.verticalGrid, true, false)
        }
    }

    private fun checkIsAlertBannerShowed(): Boolean {
        // Returns true only when the alert visibility value holds a pair whose first element is
        // true; a null value or false gives false.
        return alertViewModel.getAlertVisibility().getValue()?.first == true
    }

    /**
     * Casts the host to HomeActivity, so it fails with a ClassCastException under any other
     * activity. The replace is committed without addToBackStack, so back does not undo it.
     * showMenuPanel runs even when context is null and the transaction is skipped.
     */
    private fun clickButton() = with(requireActivity() as HomeActivity) {
        context?.also {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.framelayout_home_show_full_screen,
                    ChangePasswordFragment.newInstance()
                )
                .commit()
        }
        showMenuPanel()
    }

    /**
     * Links focus both ways: down from the overlay's action button goes into the grid, and up from
     * the grid goes back to that button.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        binding.verticalGrid.let {
            actionButton.nextFocusDownId = it.id
            it.nextFocusUpId = actionButton.id
            GridFocus.setFocusOutAllowed(binding.verticalGrid, true, false)
        }
    }

    /**
     * Points the grid's up focus at itself, so once the overlay is gone, up no longer leaves the
     * grid for the action button.
     */
    override fun dismiss() {
        binding.verticalGrid.apply {
            nextFocusUpId = id
            GridFocus.setFocusOutAllowed(binding.verticalGrid, false, false)
        }
    }

    companion object PersonalDataFragmentFactory {
        /**
         * The argument key must match the one userConfig reads, or the grid is built from a null
         * user.
         */
        fun newInstance(user: UserData2): PersonalDataFragment {
            return PersonalDataFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("USER_PERSONAL_DATA_CONFIG", user)
                }
            }
        }
    }
}
