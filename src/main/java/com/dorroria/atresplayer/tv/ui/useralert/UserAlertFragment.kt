/*
 * Renders one user alert on a leanback error screen. The alert arrives through the fragment
 * arguments, and onViewCreated reads it, then observes the view model's alert state, looks up the
 * button and message views, and reports the alert to the view model. Each emitted Alert sets the
 * icon, title, button text and click handler. For payment-method and retoken issues the layout is
 * also rebuilt: a QR code, a coloured bottom text and the relocated button are appended below the
 * message. Every close path goes through finishAlert, which finishes the activity only when the
 * view model runs the completion.
 */
package com.dorroria.atresplayer.tv.ui.useralert

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.TEXT_ALIGNMENT_CENTER
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.app.ErrorSupportFragment
import androidx.lifecycle.ViewModelProvider
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.dorroria.atresplayer.tv.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.model.Alert
import app.model.SubscriptionIssue
import app.model.UserAlert
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import tracking.ClickTracker

class UserAlertFragment: ErrorSupportFragment(),
    HasAndroidInjector {

    /**
     * Set in onViewCreated and read by onAlertChanged and the tracking calls.
     */
    private lateinit var userAlertType: UserAlert

    companion object {
        fun newInstance(alertType: UserAlert): UserAlertFragment {
            val fragment = UserAlertFragment()
            val args = Bundle()
            args.putSerializable("ARG_ALERT", alertType)
            fragment.arguments = args
            return fragment
        }

    }
    /**
     * Both views come from the parent's layout in onViewCreated and are null before that.
     */
    private var button: Button? = null
    private var messageView: TextView? = null

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the first access comes after onAttach has injected viewModelFactory; the factory is
     * asked for AlertBannerPresenter, scoped to this fragment, and used only through the contract.
     */
    private val viewModel: UserAlertViewModelContract by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[AlertBannerPresenter::class.java]
    }

    // Moves the button into the message container, below the message
    private fun relocateButton() {
        (button?.parent as LinearLayout).removeView(button)
        (messageView?.parent as LinearLayout).addView(button)
        // Focus goes to the re-added button so the D-pad lands on it, and it is restyled for its
        // new place under the message.
        button?.requestFocus()
        button?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        button?.setBackgroundResource(R.drawable.button_accept_background)
    }

    private fun finishActivity() {
        // The activity is finished only if the view model invokes the completion, and only while
        // the fragment is still attached.
        viewModel.finishAlert {
            activity?.finish()
        }
    }

    private fun addQrCodeView(urlQr: String) {
        // The image is appended as the last child of the message's parent, so with the call order
        // in onAlertChanged the order becomes QR code, bottom text, button.
        val imageview = ImageView(context)
        showQrCode(imageview, urlQr)
        (messageView?.parent as ViewGroup).addView(imageview)
    }

    private fun showQrCode(imageview: ImageView, urlQr: String) {
        try {
            val multiFormatWriter = MultiFormatWriter()
            // A blank URL skips encoding, leaving the image view empty but still added.
            if (urlQr.isNotBlank()) {
                // Encodes a 180 by 180 pixel QR code; a WriterException is only printed, which
                // also leaves the image empty.
                val bitMatrix = multiFormatWriter.encode(urlQr, BarcodeFormat.QR_CODE, 180, 180)
                val barcodeEncoder = BarcodeEncoder()
                val bitmap = barcodeEncoder.createBitmap(bitMatrix)
                imageview.setImageBitmap(bitmap)
            }
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }

    private fun onAlertChanged(alert: Alert) {
        val image = ResourcesCompat.getDrawable(resources, alert.iconId, null)
        setImageDrawable(image)
        // For other issue types the title stays empty, so setMessage clears the message text.
        var title: CharSequence = ""
        when(userAlertType.type) {
            SubscriptionIssue.PAYMENT_METHOD_ISSUE, SubscriptionIssue.SIPAY_RETOKEN_ISSUE -> {
                title = buildTitleSpannable(alert)
                // The order of these steps sets the order of the views stacked under the message.
                addQrCodeView(viewModel.getQrCodeUrl(userAlertType))
                addSpannableMessage(alert)
                relocateButton()
            }
            else -> {}
        }

        setMessage(title)
        setButtonText(resources.getString(alert.buttonTextId))
        // Each emission replaces the click listener with one bound to the new alert.
        setButtonClickListener { view -> onButtonClick(alert, view) }
    }

    private fun buildTitleSpannable(alertVO: Alert): SpannableString {
        val builder = SpannableString(resources.getString(alertVO.messageId))
        alertVO.messageSpannableId?.let { spannableId ->
            val spannableString = resources.getString(spannableId)
            // Shrinks the text from the first match of the spannable string to the end of the full
            // message: for the message "Pay now (info)" with "(info)", the span covers 8 to 14 at
            // 70% size.
            val initialPositionText = builder.indexOf(spannableString)
            builder.setSpan(
                RelativeSizeSpan(0.7f),
                initialPositionText,
                resources.getString(alertVO.messageId).length,
                0
            )
        }
        return builder
    }

    private fun addSpannableMessage(alertVO: Alert) {
        val builder = SpannableString(resources.getString(alertVO.messageIdBottom))
        val spannableString =
            resources.getString(R.string.error_payment_method_host_spannable)
        // Colours only the matched substring: in "Go to HOST now" with "HOST", the start is 6 and
        // the end is 6 + 4 = 10, and because the span is exclusive at both ends, text typed at its
        // edges is not coloured.
        val initialPositionText = builder.indexOf(spannableString)
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.red_atresplayer)),
            initialPositionText, resources.getString(R.string.error_payment_method_host_spannable).length + initialPositionText,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        (messageView?.parent as LinearLayout).gravity = Gravity.CENTER
        val textView = TextView(context)
        // The new 11sp line copies the current colour of the message so both texts match.
        this.messageView?.let { textView.setTextColor(it.currentTextColor) }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
        textView.text = builder
        textView.gravity = Gravity.CENTER
        (messageView?.parent as LinearLayout).addView(textView)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        // Child fragments get their injector from here.
        return childFragmentInjector
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach, so the injected fields are set before the rest of the
        // lifecycle runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val result = super.onCreateView(inflater, container, savedInstanceState)!!
        val messageText = result.findViewById<TextView>(R.id.message)

        // The parent's layout may lack a message view, hence the safe call.
        messageText?.textAlignment = TEXT_ALIGNMENT_CENTER

        return result
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested again on every resume, for example after returning from another
        // screen.
        button?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the value stored by newInstance; the hard cast throws if the argument is missing.
        userAlertType = arguments?.getSerializable("ARG_ALERT") as UserAlert
        // The observer gets values only once the view lifecycle is started, so button and
        // messageView below are assigned before onAlertChanged uses them.
        viewModel.getAlertState().observe(viewLifecycleOwner) { alert -> onAlertChanged(alert)
        }

        button = view.findViewById(R.id.button)
        messageView = view.findViewById(R.id.message)
        messageView?.maxLines = 4

        val image = view.findViewById<ImageView>(R.id.image)
        image.layoutParams.height = resources.getDimensionPixelSize(R.dimen.height_error_icon)
        image.layoutParams.width = resources.getDimensionPixelSize(R.dimen.width_error_icon)

        viewModel.trackAlert(userAlertType.type)
        // If the view model calls the wasRemoved callback, the screen closes through finishAlert.
        viewModel.removeAlert(userAlertType) {
            finishActivity()
        }
    }

    private fun onButtonClick(alert: Alert, view: View) {
        ClickTracker.track(view)
        // Both actions first notify the view model of the specific close and then finish through
        // finishAlert.
        when (alert.buttonAction) {
            AlertAction.CLOSE -> {
                viewModel.onCloseClicked()
                finishActivity()
            }
            AlertAction.CLOSE_SIPAY -> {
                viewModel.onCloseSipayClicked()
                finishActivity()
            }
            else -> {}
        }
    }


}
