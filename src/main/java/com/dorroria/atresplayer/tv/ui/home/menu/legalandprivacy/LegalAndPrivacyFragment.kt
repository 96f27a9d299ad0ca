/*
 * Shows the user's marketing consent choices as four checkboxes, loads their current values
 * through the ViewModel and sends the edited values back when the save button is pressed. On view
 * creation it shows a progress overlay, registers observers and then asks the ViewModel to load
 * data and open privacy settings. The data observer fills the checkboxes and hides the overlay. A
 * successful save opens a success modal tied to the host activity, and any error goes to the
 * activity's fatal error screen. As an overlay callback it also rewires D-pad focus between an
 * overlay action button and the first checkbox.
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
import app.databinding.LegalAndPrivacyOptionBinding2
import app.util.showFatalError
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModal
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalData
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalListener
import com.dorroria.atresplayer.tv.ui.genericmodal.ModalType
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import com.velrilix.atresplayercore.usecase.entity.MarketingBO
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import tracking.ClickTracker
import overlay.OverlayCallback
import javax.inject.Inject
import javax.inject.Named

class LegalAndPrivacyFragment : Fragment(), HasAndroidInjector, OverlayCallback {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, and it needs the factory injected in onAttach before its first use.
     */
    private val viewModel: LegalPrivacyViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(LegalPrivacyViewModel::class.java)
    }
    /**
     * Scoped to the activity, so this fragment shares alert banner state with anything else in the
     * same activity that requests AlertBannerPresenter.
     */
    private val userAlertViewModel: UserAlertViewModelContract by lazy {
        ViewModelProvider(
            requireActivity(), viewModelFactory
        ).get(
            AlertBannerPresenter::class.java
        )
    }

    private lateinit var binding: LegalAndPrivacyOptionBinding2

    /**
     * Links the overlay's action button and the third-party checkbox both ways for D-pad moves,
     * then puts focus on the checkbox.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        //Define focus chain
        binding.run {
            actionButton.nextFocusDownId = thirdPartyCheckbox.id
            thirdPartyCheckbox.nextFocusUpId = actionButton.id
            //Initial focus
            thirdPartyCheckbox.requestFocus()
        }
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return childFragmentInjector
    }

    /**
     * Once the overlay is gone its action button is no longer a valid target, so pressing up on
     * the checkbox now keeps focus where it is.
     */
    override fun dismiss() {

        //Define focus chain
        binding.run {
            //Avoid making focus become trapped
            thirdPartyCheckbox.nextFocusUpId = thirdPartyCheckbox.id
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory and injector are set before any
        // lifecycle code uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LegalAndPrivacyOptionBinding2.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Clears any alert banner left by an earlier screen each time this one resumes.
        userAlertViewModel.clearAlert()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay stays visible until marketing data arrives; on an error it is not hidden,
        // and the fatal error screen takes over.
        binding.progressContainer.visibility = View.VISIBLE
        observeViewModel()
        bindClickListeners()
        viewModel.loadMarketingData()
        viewModel.openPrivacySettings()
    }

    private fun observeViewModel() {
        viewModel.apply {
            getMarketingData().observe(
                viewLifecycleOwner,
                Observer<MarketingBO> { marketingBO: MarketingBO ->
                    bindCheckboxes(marketingBO)
                    binding.progressContainer.visibility = View.GONE
                }
            )
            getMarketingSaved().observe(viewLifecycleOwner, Observer {
                // The host activity becomes the modal listener only if it implements
                // GenericModalListener, so accepting can close the screen; otherwise the safe cast
                // gives null.
                GenericModal.newInstance(GenericModalData(ModalType.SUCCESS,
                        getString(R.string.legal_and_privacy_modal_label_legal_and_privacity),
                        getString(R.string.legal_and_privacy_modal_label_settings_saved),
                        firstButtonText = getString(R.string.legal_and_privacy_modal_label_accept)),
                        activity as? GenericModalListener)
                        .show(childFragmentManager, GenericModal::class.java.simpleName)
            })
            getError().observe(viewLifecycleOwner, Observer {
                activity?.showFatalError(it)
            })
        }
    }

    private fun bindCheckboxes(marketingBO: MarketingBO) {
        binding.run {
            thirdPartyCheckbox.setText(getString(R.string.legal_and_privacy_a3media_label_third_party))
            // A missing consent value shows as unchecked, and only the third-party checkbox starts
            // in the focused state, matching the initial focus set in setButtons.
            thirdPartyCheckbox.setSelectedState(marketingBO.thirdParty ?: false)
            thirdPartyCheckbox.setFocusState(true)
            shareDataCheckbox.setText(getString(R.string.legal_and_privacy_a3media_label_share_data))
            shareDataCheckbox.setSelectedState(marketingBO.shareData ?: false)
            shareDataCheckbox.setFocusState(false)
            velrilixCustomAdvCheckbox.setText(getString(R.string.legal_and_privacy_a3media_label_velrilix_custom_adv))
            velrilixCustomAdvCheckbox.setSelectedState(marketingBO.velrilixCustomAdv ?: false)
            velrilixCustomAdvCheckbox.setFocusState(false)
            velrilixCheckbox.setText(getString(R.string.legal_and_privacy_a3media_label_velrilix))
            velrilixCheckbox.setSelectedState(marketingBO.velrilix ?: false)
            velrilixCheckbox.setFocusState(false)
        }
    }

    private fun bindClickListeners() {
        binding.saveChangesButton.setOnClickListener {
            ClickTracker.trackClick(it)
            sendMarketingPreferences()
        }
    }

    private fun sendMarketingPreferences() {
        binding.run {
            // Builds the payload from each checkbox's current selection, so all four consents are
            // sent together, not only the changed ones.
            viewModel.saveMarketingData(
                    MarketingBO(
                            shareData = shareDataCheckbox.isSelected,
                            thirdParty = thirdPartyCheckbox.isSelected,
                            velrilix = velrilixCheckbox.isSelected,
                            velrilixCustomAdv = velrilixCustomAdvCheckbox.isSelected
                    )
            )
        }
    }

    companion object {
        fun newInstance(): LegalAndPrivacyFragment {
            return LegalAndPrivacyFragment()
        }
    }
}
