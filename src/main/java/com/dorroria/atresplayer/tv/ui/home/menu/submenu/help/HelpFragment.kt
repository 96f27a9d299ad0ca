/*
 * The help screen fragment. It gets its factory from Dagger on attach, then inflates its layout.
 * Once the view exists it draws a QR code from a string resource and calls the help view model's
 * init to track the screen. Every resume rebinds back handling to the activity-scoped navigation
 * view model and clears any alert banner. The navigation and alert view models are activity-scoped
 * and shared with other screens, while the help view model belongs to this fragment.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.submenu.help

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentHelpBinding
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.attachBackHandler
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import com.google.zxing.BarcodeFormat
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named

class HelpFragment : Fragment() {

    /**
     * This "TV" factory is used to build all three view models, so it must be injected before any
     * of the lazy properties is first read.
     */
    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: FragmentHelpBinding
    private val homeViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(
            NavigationMenuViewModel::class.java
        )
    }
    private val helpViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(HelpViewModel::class.java)
    }
    /**
     * AlertBannerPresenter is obtained as a ViewModel but used only through its contract
     * interface.
     */
    private val userAlertViewModel: UserAlertViewModelContract by lazy {
        ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(AlertBannerPresenter::class.java)
    }

    companion object {
        fun create(): HelpFragment = HelpFragment()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory is ready before the framework or any
        // lazy property needs it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not once, so back handling is bound again whenever the screen
        // returns to the foreground.
        attachBackHandler(homeViewModel)
        userAlertViewModel.clearAlert()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any encoding failure is only logged, and the screen still shows without the QR image.
        try {
            val barcodeEncoder = com.journeyapps.barcodescanner.BarcodeEncoder()
            // The QR bitmap is 210 by 210 pixels.
            val bitmap = barcodeEncoder.encodeBitmap(
                getString(R.string.help_setting_url_qr),
                BarcodeFormat.QR_CODE,
                210,
                210
            )
            binding.qrImage.setImageBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Tracking runs each time a view is created, so recreating the view counts another screen
        // view.
        helpViewModel.init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The binding must be set here, before onViewCreated reads qrImage. It uses the fragment's
        // own layoutInflater rather than the inflater parameter.
        binding = FragmentHelpBinding.inflate(layoutInflater, container, false)
        return binding.root
    }
}
