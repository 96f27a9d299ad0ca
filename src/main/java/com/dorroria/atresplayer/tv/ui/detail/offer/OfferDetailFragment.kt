/*
 * Shows a single offer. It reads the offer id from its arguments and asks the view model to load
 * it. When the pair of CheckoutOffer and QR text arrives, it renders the QR code, the offer logo
 * and a button that opens the terms in a GenericModal. Expired-token and unauthorized-credential
 * errors send the user to ChoiceActivity, and all other errors show a fatal error and finish the
 * host activity. As an OverlayCallback, it routes focus from overlay buttons to the information
 * button.
 */
package com.dorroria.atresplayer.tv.ui.detail.offer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.OfferDetailBinding
import app.model.CheckoutOffer
import app.model.ErrorData
import app.model.ErrorType
import app.util.showFatalError
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModal
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalData
import com.dorroria.atresplayer.tv.ui.genericmodal.ModalType
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import imageloading.CacheStrategies
import dagger.android.support.AndroidSupportInjection
import tracking.ClickTracker
import overlay.OverlayCallback
import javax.inject.Inject
import javax.inject.Named

class OfferDetailFragment : Fragment(), HasAndroidInjector,
    OverlayCallback {

    companion object {
        const val OFFER_ID = "OFFER_ID"
        const val GENERIC_MODAL_DIALOG_TAG = "OFFER_DETAIL_FRAGMENT"

        /**
         * Creates a new instance of the [OfferDetailFragment] for the given offer id.
         */
        @JvmStatic
        fun newInstance(offerId: String): OfferDetailFragment = OfferDetailFragment().apply {
            arguments = Bundle().apply {
                putString(OFFER_ID, offerId)
            }
        }

        private fun Fragment.handleError(error: ErrorData) {
            finishWithError(error)
        }

        /**
         * Does nothing when the fragment is detached; otherwise it shows the fatal error through
         * the host activity and then finishes it.
         */
        private fun Fragment.finishWithError(error: ErrorData) {
            activity?.also { activity ->
                activity?.showFatalError(error)
                activity.finish()
            }
        }

        /**
         * Redirects to ChoiceActivity with the error instead of finishing, and is used for token
         * and credential failures.
         */
        private fun Fragment.handleAuthError(error: ErrorData) {
            ChoiceActivity.startWithError(this, error)
        }

        /**
         * Tracks the click, then shows the offer's terms and conditions as an INFO modal with a
         * single accept button and the offer's logo. The modal lives on childFragmentManager, so
         * it belongs to this fragment.
         */
        private fun OfferDetailFragment.onAcceptClicked(
            offerStuff: Pair<CheckoutOffer, String>,
            view: View
        ) {
            ClickTracker.trackClick(view)
            GenericModal.newInstance(
                GenericModalData(
                    ModalType.INFO,
                    null,
                    offerStuff.first.termsAndConditions,
                    firstButtonText = activity?.getString(R.string.offer_dialog_accept_button),
                    logoUrl = offerStuff.first.imageLogo
                )
            ).apply {
                setActions(OfferDetailDialogListener(this))
            }.show(childFragmentManager, GENERIC_MODAL_DIALOG_TAG)
        }
    }

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Nullable, so view-dependent code can skip its work when no view exists; it is assigned in
     * onCreateView.
     */
    private var binding: OfferDetailBinding? = null

    /**
     * Lazy, so the factory is already injected in onAttach before first use. The stored
     * OfferViewModel is exposed only through the OfferDetailViewModel interface.
     */
    private val viewModel: OfferDetailViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(OfferViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach so the factory and injector are ready before any lifecycle
        // code touches viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel.getError().observe(viewLifecycleOwner) { error ->
            when (error.type) {
                ErrorType.ERROR_EXPIRED_TOKEN,
                ErrorType.ERROR_UNAUTHORIZED_CREDENTIALS -> handleAuthError(error)
                else -> handleError(error)
            }
        }
        // Passes "home" as the entry point. A missing id ends the screen with ERROR_UNKNOWN, but
        // inflation still continues below.
        arguments?.getString(OFFER_ID)?.also {
            viewModel.loadOffer("home", it)
        } ?: finishWithError(ErrorData(ErrorType.ERROR_UNKNOWN))

        binding = OfferDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Each time the loaded pair arrives, the QR code and logo are re-rendered from the
        // LiveData's current value.
        viewModel.getOfferStuff().observe(viewLifecycleOwner) {
            showQrCode()
        }
    }

    /**
     * Shows the QR code when the launched flow returns OK and finishes with an error when it is cancelled.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request code 233, OK renders the QR code and cancel ends the screen with
        // ERROR_UNKNOWN. Other result codes and other requests fall through to the default
        // handling.
        if (requestCode == 233) {
            when (resultCode) {
                android.app.Activity.RESULT_OK -> showQrCode()
                android.app.Activity.RESULT_CANCELED -> finishWithError(ErrorData(ErrorType.ERROR_UNKNOWN))
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Renders nothing when the view is gone or no offer has loaded yet. An offer equal to
     * OfferViewModel.defaultOffer, or QR text equal to "QR_ERROR!", counts as a failed load and
     * ends the screen.
     */
    private fun Fragment.showQrCode() {
        binding?.run {
            viewModel.getOfferStuff().value?.run {
                if (first == OfferViewModel.defaultOffer ||
                    second == "QR_ERROR!"
                ) {
                    finishWithError(ErrorData(ErrorType.ERROR_UNKNOWN))
                } else {
                    // Both sides use the same dimension, so the QR bitmap is square. A null bitmap
                    // is reported as ERROR_UNKNOWN, and the logo and button are still set up after
                    // that.
                    PlaceholderUtils.createQrBitmap(
                        second,
                        width = resources.getDimensionPixelSize(R.dimen.add_new_profile_qr_size),
                        height = resources.getDimensionPixelSize(R.dimen.add_new_profile_qr_size)
                    )?.also {
                        qrImage.setImageBitmap(it)
                    } ?: handleError(ErrorData(ErrorType.ERROR_UNKNOWN))
                    // Shows the app logo as a placeholder until the offer's logo loads.
                    Glide
                        .with(binding?.root?.context!!)
                        .load(first.imageLogo)
                        .placeholder(R.drawable.atresplayer_logo)
                        .apply(CacheStrategies.defaultOptions())
                        .into(offerTopLogo)
                    // The click passes the current pair, so the modal shows this offer's terms and
                    // logo.
                    informationOfferButton.setOnClickListener { this@OfferDetailFragment.onAcceptClicked(this, it) }
                }
            }
        }
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return childFragmentInjector
    }

    /**
     * Points down-focus from both overlay buttons to the information button and focuses it, so the
     * remote lands on the offer action.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        binding?.run {
            informationOfferButton?.apply {
                actionButton.nextFocusDownId = id
                closeButton.nextFocusDownId = id
                requestFocus()
            }

        }
    }

    /**
     * When the overlay closes, focus returns to the information button.
     */
    override fun dismiss() {
        binding?.informationOfferButton?.requestFocus()
    }

}
