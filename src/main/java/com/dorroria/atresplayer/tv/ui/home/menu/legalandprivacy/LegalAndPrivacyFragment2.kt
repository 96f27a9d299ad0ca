/*
 * Shows the legal-and-privacy menu screen on TV, with an account-settings button that opens a
 * separate activity and a consent button that asks the CMP manager to check consent. Dagger
 * injects the fragment in onAttach, and every ViewModel is created lazily from the injected
 * factory, so none can be read before attachment. onCreateView inflates the binding and hands the
 * host activity's consent helper to the CMP manager. onViewCreated observes login state, wires
 * clicks, tracks the page view and then loads login state. onResume re-registers the back handler
 * and the consent callback each time the screen returns to the foreground.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.attachBackHandler
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManager
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManagerImpl
import app.databinding.LegalPrivacyFragmentBinding
import consent.ConsentHelperProvider
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import tracking.ClickTracker
import overlay.OverlayCallback
import javax.inject.Inject
import javax.inject.Named

class LegalAndPrivacyFragment2 : Fragment(), HasAndroidInjector, OverlayCallback {

    companion object {
        fun newInstance(): LegalAndPrivacyFragment2 {
            return LegalAndPrivacyFragment2()
        }
    }

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Fragment-scoped and seen only through LegalAndPrivacyActions; lazy so viewModelFactory is
     * already injected when it is first read.
     */
    private val viewModel: LegalAndPrivacyActions by lazy {
        ViewModelProvider(this, viewModelFactory).get(LegalPrivacyViewModel::class.java)
    }

    private val cmpManager: CmpManager by lazy {
        ViewModelProvider(this, viewModelFactory).get(CmpManagerImpl::class.java)
    }

    /**
     * Comes from the activity's store, so any other component asking the activity for
     * AlertBannerPresenter gets this same instance.
     */
    private val userAlertViewModel: UserAlertViewModelContract by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(AlertBannerPresenter::class.java)
    }

    private val homeViewModel: NavigationMenuViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(
            NavigationMenuViewModel::class.java
        )
    }

    /**
     * Assigned in onCreateView; the overlay callbacks and the login observer read it, so they must
     * not run before the view is inflated.
     */
    private lateinit var binding: LegalPrivacyFragmentBinding

    /**
     * Links the overlay's action button and the account button in both directions, then moves
     * focus onto the account button.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        actionButton.setNextFocusDownId(binding.accountButton.id)
        binding.accountButton.setNextFocusUpId(actionButton.id)
        binding.accountButton.requestFocus()
    }

    override fun dismiss() {
        // With the overlay gone, pointing Up at the button itself keeps focus from moving to a
        // view that is no longer shown.
        binding.accountButton.setNextFocusUpId(binding.accountButton.id)
    }

    private fun onSettingsClicked(view: View) {
        ClickTracker.autoFire(view)
        LegalAndPrivacyA3MediaSettingActivity.start(requireActivity())
    }

    private fun onCmpClicked(view: View) {
        ClickTracker.autoFire(view)
        cmpManager.checkCMP(true)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory and child injector are set before
        // anything can touch the lazy ViewModels.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    private fun bindClickListeners() {
        // Pressing Left on either button moves focus back to the view with id submenu_options_id.
        binding.accountButton.nextFocusLeftId = R.id.submenu_options_id
        binding.accountButton.setOnClickListener { onSettingsClicked(it) }

        binding.secondOptionButton.nextFocusLeftId = R.id.submenu_options_id
        binding.secondOptionButton.setOnClickListener { onCmpClicked(it) }
    }

    private fun observeLoginState() {
        viewModel.getLoggedIn().apply {
            // Bound to the view lifecycle, so the observer stops when the view is destroyed and is
            // added again on the next onViewCreated.
            observe(viewLifecycleOwner,
                Observer<Boolean> { isLogged ->
                    binding.accountButton.visibility = if (isLogged) View.VISIBLE else View.GONE
                    // Logged out, for example: isLogged is false, so the account button is GONE
                    // and Up from this button points to its own id, keeping focus in place.
                    binding.secondOptionButton.apply {
                        nextFocusUpId = if (isLogged) binding.accountButton.id else id
                    }
                })
        }
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = LegalPrivacyFragmentBinding.inflate(layoutInflater, container, false)

        // The host activity may not provide a consent helper; in that case the CMP manager is not
        // given one here.
        val consentHelperProvider = activity as? ConsentHelperProvider
        consentHelperProvider?.getConsentHelper()?.let {
            cmpManager.setConsentHelper(it)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        attachBackHandler(homeViewModel)
        // Set again on every resume; when the consent flow reports back, a delayed default launch
        // event is tracked.
        cmpManager.setConsentCallback { viewModel.trackDefaultLaunch() }
        userAlertViewModel.clearAlert()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is attached before the load starts, and LiveData still delivers a value
        // that arrives later.
        observeLoginState()
        bindClickListeners()
        // Runs once per view creation, so returning from the settings activity does not track the
        // page again unless the view is rebuilt.
        viewModel.openLegalPage()
        viewModel.loadLoginState()
    }
}
