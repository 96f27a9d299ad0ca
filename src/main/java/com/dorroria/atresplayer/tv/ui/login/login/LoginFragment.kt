package com.dorroria.atresplayer.tv.ui.login.login

import android.app.Activity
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
import app.analytics.event.FunnelKeys.AccessPoint
import app.databinding.LoginFragmentBinding
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.login.LoginViewModel
import com.dorroria.atresplayer.tv.ui.login.LoginViewModel.QrUrlType
import com.dorroria.atresplayer.tv.ui.login.register.RegisterActivity
import com.dorroria.atresplayer.tv.ui.mustbuy.MustBuyActivity
import com.dorroria.atresplayer.tv.ui.subscriptions.ManageSubscriptionsActivity
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import tracking.ClickTracker

/**
 * Pairs the TV with an account: shows the activation code and its QR code, waits for the code to
 * be used on the web, then follows the view model's navigation (content check, premium check,
 * purchase screens). The user can also log in with e-mail and password or create an account.
 *
 * Hosted by LoginActivity or RegisterActivity, which receive the outcome through onLoginFinished,
 * or by the home screen, which is restarted so that it shows the logged-in state. In register
 * mode the QR code leads to the web sign-up page instead of the login page.
 */
class LoginFragment : Fragment(), HasAndroidInjector {

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var profileBackgroundManager: ProfileBackgroundManager

    private var _binding: LoginFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy, because viewModelFactory is only injected in onAttach.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)
    }

    private val accessPoint: AccessPoint?
        get() = arguments?.getSerializable(ARG_ACCESS_POINT) as? AccessPoint

    private val contentId: String?
        get() = arguments?.getString(ARG_CONTENT_ID)

    /**
     * The profile selector is only opened for premium accounts, so its result answers the premium
     * check.
     */
    private val profilesLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.onPremiumStatus(true)
        }

    private val mustBuyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finishLogin()
        }

    /**
     * An invalid or expired code comes back with RESULT_OK from the error screen, and a new code
     * is requested then.
     */
    private val errorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.onStart(accessPoint)
            }
        }

    /**
     * A login with e-mail and password returns the navigation target chosen after it, which is
     * followed here as for a code login.
     */
    private val accountLoginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onNavigation(LoginWithAccountActivity.navigationTargetOf(result.data) ?: NavigationTarget.CLOSE)
            }
        }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LoginFragmentBinding.bind(inflater.inflate(R.layout.fragment_login, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            identifyCodeButton.setOnClickListener { button ->
                ClickTracker.track(button)
                showCodeSection(true)
            }
            identifyQrButton.setOnClickListener { button ->
                ClickTracker.track(button)
                showCodeSection(false)
            }
            identifyUserButton.setOnClickListener { button ->
                ClickTracker.track(button)
                LoginWithAccountActivity.launchForResult(requireActivity(), accessPoint, accountLoginLauncher)
            }
            createAccountButton.setOnClickListener { button ->
                ClickTracker.track(button)
                RegisterActivity.launchForResult(requireActivity(), isFromDeeplink())
            }
        }
        // Registering is done on the web, so the register mode starts on the QR code.
        showCodeSection(!isRegister())
        observeViewModel()
        viewModel.trackScreen()
    }

    override fun onStart() {
        super.onStart()
        // A new code is generated only while no user is logged in.
        viewModel.onStart(accessPoint)
    }

    override fun onStop() {
        viewModel.cancelRequests()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showCodeSection(showCode: Boolean) {
        binding.codeSectionContainer.isVisible = showCode
        binding.qrSectionContainer.isVisible = !showCode
    }

    private fun observeViewModel() {
        viewModel.getPinData(accessPoint).observe(viewLifecycleOwner) { pin ->
            binding.identificationCodeLabel.text = pin
            // The shown code is the pin split by " - "; maskPin joins the halves again for the QR.
            if (pin.any { it.isLetterOrDigit() }) {
                val qrUrlType = if (isRegister()) QrUrlType.REGISTER_TYPE else QrUrlType.LOGIN_TYPE
                viewModel.generateQr(viewModel.maskPin(pin), accessPoint?.toString().orEmpty(), qrUrlType)
            }
        }
        viewModel.qrUrlState.observe(viewLifecycleOwner) { url ->
            binding.qrImage.setImageBitmap(PlaceholderUtils.createQrBitmap(url, QR_SIZE, QR_SIZE))
        }
        viewModel.getNavigation().observe(viewLifecycleOwner) { target ->
            onNavigation(target)
        }
        viewModel.getError().observe(viewLifecycleOwner) { error ->
            errorLauncher.launch(ErrorActivity.createIntentWithText(requireContext(), error))
        }
    }

    private fun onNavigation(target: NavigationTarget) {
        when (target) {
            NavigationTarget.CHECK_CONTENT -> viewModel.checkContent(contentId, accessPoint)
            // Premium accounts go through the profile selector; the others are offered the plans.
            NavigationTarget.CHECK_USER_PREMIUM ->
                profileBackgroundManager.checkForegroundAndLaunchLogged(profilesLauncher) {
                    viewModel.onPremiumStatus(false)
                }
            NavigationTarget.MUST_BUY ->
                MustBuyActivity.startForResult(requireActivity(), accessPoint, mustBuyLauncher)
            NavigationTarget.MUST_BUY_BTN_PREMIUM -> {
                // Home starts again first (it clears the task), then the plans open on top of it.
                finishLogin()
                ManageSubscriptionsActivity.launch(requireActivity(), false, accessPoint ?: AccessPoint.PREMIUM)
            }
            NavigationTarget.MUST_BUY_CMP -> {
                ManageSubscriptionsActivity.launchFromDeeplink(
                    requireActivity(), true, arguments?.getString(ARG_DEEPLINK_URL), AccessPoint.CMP_WALL
                )
                finishLogin()
            }
            NavigationTarget.CLOSE,
            NavigationTarget.CONTINUE_CMP_OK -> finishLogin()
            else -> Unit
        }
    }

    private fun finishLogin() {
        val host = activity ?: return
        if (host is LoginHost) {
            host.onLoginFinished()
        } else {
            HomeActivity.start(host)
            host.finish()
        }
    }

    private fun isFromDeeplink(): Boolean = arguments?.getBoolean(ARG_FROM_DEEPLINK) ?: false

    private fun isRegister(): Boolean = arguments?.getBoolean(ARG_REGISTER) ?: false

    companion object {
        private const val ARG_ACCESS_POINT = "ARG_ACCESS_POINT"
        private const val ARG_CONTENT_ID = "ARG_CONTENT_ID"
        private const val ARG_FROM_DEEPLINK = "ARG_FROM_DEEPLINK"
        private const val ARG_DEEPLINK_URL = "ARG_DEEPLINK_URL"
        private const val ARG_REGISTER = "ARG_REGISTER"
        private const val QR_SIZE = 230

        fun newInstance(
            accessPoint: AccessPoint?,
            contentId: String? = null,
            fromDeeplink: Boolean = false,
            deeplinkUrl: String? = null,
            register: Boolean = false
        ) = LoginFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_ACCESS_POINT, accessPoint)
                putString(ARG_CONTENT_ID, contentId)
                putBoolean(ARG_FROM_DEEPLINK, fromDeeplink)
                putString(ARG_DEEPLINK_URL, deeplinkUrl)
                putBoolean(ARG_REGISTER, register)
            }
        }
    }
}
