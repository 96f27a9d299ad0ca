/*
 * Drives a TV profile-creation screen. Once the view exists, it adds a progress overlay,
 * subscribes to the view model's QR URL, progress and state streams, and then calls startListening
 * and load. A QR URL replaces the layout's icon, message and button with a QR layout whose image
 * is drawn with ZXing. The state stream finishes the host activity with RESULT_OK after
 * completeCreation on CHANGED, or with RESULT_CANCELED on TIMEOUT, ERROR or null.
 */
package com.dorroria.atresplayer.tv.ui.profiles.create

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.leanback.app.ErrorSupportFragment
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named

/**
 * The UI for [CreateProfileActivity], using Leanback's [ErrorSupportFragment].
 */
class CreateProfileFragment : ErrorSupportFragment(), HasAndroidInjector {

    /**
     * Resolved lazily with the injected factory, so it must not be read before onAttach has run
     * injection.
     */
    private val viewModel: CreateProfileContract by viewModels<CreateProfileViewModel> { viewModelFactory }

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    private var progressView: View? = null
    private var qrView: View? = null
    private var contentLayout: LinearLayout? = null

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the factory and child injector are set before
        // any lifecycle code uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inflateProgressView(view)
        observeViewModel()

        viewModel.startListening()
        viewModel.load()
    }

    private fun inflateQrView(qrUrl: String) {
        val inflater = LayoutInflater.from(context)
        // Inflated against the content layout's parent only for its layout params. It is then
        // added to that parent, beside the emptied content layout.
        qrView = inflater.inflate(
            R.layout.layout_profile_qr_screen,
            contentLayout?.parent as? ViewGroup, false
        )

        (contentLayout?.parent as? ViewGroup)?.addView(qrView)

        loadQrImage(qrUrl)
    }

    private fun inflateProgressView(view: View) {
        // Inflated with no parent and added to the fragment view's parent so it overlays the
        // screen. Without a ViewGroup parent it stays detached, and visibility changes have no
        // visible effect.
        progressView = layoutInflater.inflate(R.layout.layout_must_buy_progress, null)
        (view.parent as? ViewGroup)?.addView(progressView)
    }

    private fun showQrScreen(qrUrl: String) {
        contentLayout?.let {
            it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            inflateQrView(qrUrl)
        }
    }

    private fun drawQrCode(
        imageview: ImageView,
        urlQr: String
    ) {
        try {
            val writer = MultiFormatWriter()
            if (urlQr.isNotEmpty()) {
                // An empty URL leaves the image unset. Otherwise a 200 by 200 matrix is rendered,
                // and a WriterException is only logged.
                val matrix = writer.encode(urlQr, BarcodeFormat.QR_CODE, 200, 200)
                imageview.setImageBitmap(BarcodeEncoder().createBitmap(matrix))
            }
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }

    private fun showQrContent(qrUrl: String) {
        val message: TextView? = view?.findViewById(R.id.message)
        // Must be captured before removeOldViews, which detaches the message and would leave no
        // way to reach this layout.
        contentLayout = message?.parent as LinearLayout

        removeOldViews() // Remove icon, message and button from the screen

        showQrScreen(qrUrl)
    }

    private fun finishWithSuccess() = activity?.let {
        // Runs only while an activity is attached, and before the OK result is set.
        viewModel.completeCreation()
        it.setResult(Activity.RESULT_OK)
        it.finish()
    }

    private fun finishWithCancel() = activity?.run {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun loadQrImage(urlQr: String) {
        qrView?.findViewById<ImageView>(R.id.add_profile_qr__img__qr)
            ?.let { imageView ->
                drawQrCode(imageView, urlQr)
            }
    }

    private fun removeOldViews() {
        // Each view is looked up and removed on its own, so a missing one is skipped without
        // affecting the others.
        view?.findViewById<ImageView>(R.id.image)?.let { icon ->
            (icon.parent as LinearLayout).removeView(icon)
        }

        view?.findViewById<TextView>(R.id.message)?.let { message ->
            (message.parent as LinearLayout).removeView(message)
        }

        view?.findViewById<Button>(R.id.button)?.let { button ->
            (button.parent as LinearLayout).removeView(button)
        }
    }

    private fun observeViewModel() {
        viewModel.observeQrUrl()
            .observe(viewLifecycleOwner) { showQrContent(it) }

        viewModel.observeProgress()
            .observe(viewLifecycleOwner) { setProgressVisible(it) }

        viewModel.observeState()
            .observe(viewLifecycleOwner) {
                // Null is handled like TIMEOUT and ERROR, so any state other than CHANGED cancels.
                when (it) {
                    CreateProfileViewModel.ProfileChanged.CHANGED -> finishWithSuccess()
                    CreateProfileViewModel.ProfileChanged.TIMEOUT,
                    CreateProfileViewModel.ProfileChanged.ERROR,
                    null -> finishWithCancel()
                }
            }
    }

    private fun setProgressVisible(isShowProgressBar: Boolean) {
        progressView?.visibility = if (isShowProgressBar) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(): CreateProfileFragment {
            return CreateProfileFragment()
        }
    }
}
