/*
 * Renders one error on a Leanback error screen and turns its button into an action. onViewCreated
 * reads the ErrorData and text id from the arguments and asks the ErrorStateProvider view model
 * for an ErrorVO. bindErrorState then fills in the icon, message, button label and click handling
 * from that ErrorVO. Separately, styleAfterLayout is posted to the main looper to style the
 * button, add the extra-information panel and fill in the VPN details. The button either closes
 * the host activity with a result taken from the error type, or opens system settings and closes
 * the screen a second later.
 */
package com.dorroria.atresplayer.tv.ui.error

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.app.ErrorSupportFragment
import androidx.lifecycle.ViewModelProvider
import app.model.ClientInfo
import app.model.ErrorData
import app.model.ErrorType
import app.model.ErrorVO
import app.util.highlightText
import app.util.showError
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity.Companion.ERROR_KEY
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity.Companion.ERROR_TEXT_KEY
import com.dorroria.atresplayer.tv.util.DateUtils
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import tracking.ClickTracker
import javax.inject.Inject
import javax.inject.Named

class ErrorFragment : ErrorSupportFragment(), HasAndroidInjector {
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var errorTextId: Int? = null
    /**
     * Reads additionalData straight from the arguments on every access, so it does not depend on
     * errorData having been assigned yet.
     */
    private val errorMessage: String?
        get() = (arguments?.getSerializable(ERROR_KEY) as? ErrorData)?.additionalData
    /**
     * Created on first use, which happens in onViewCreated after onAttach has injected
     * viewModelFactory. Any earlier access would hit an uninitialised lateinit.
     */
    private val viewModel: ErrorStateProvider by lazy {
        ViewModelProvider(this, viewModelFactory).get(ErrorViewModelImpl::class.java)
    }

    private var button: Button? = null
    private var messageView: TextView? = null
    private var additionalInfoView: View? = null
    private var errorData : ErrorData = ErrorData(ErrorType.ERROR_UNKNOWN)

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return childFragmentInjector
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before the
        // superclass handles attachment.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class builds the Leanback error layout; this step only centres the message view
        // found inside it.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        val messageText = view.findViewById<TextView>(R.id.message)
        messageText?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        return view
    }

    override fun onResume() {
        super.onResume()
        // Gives D-pad focus back to the button each time the screen resumes, for example after
        // returning from system settings.
        button?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // newInstance always stores an ErrorData under ERROR_KEY, so the plain cast finds one when
        // the fragment is created that way.
        errorData = arguments?.getSerializable(ERROR_KEY) as ErrorData
        // A missing Int reads back as 0, which is also the value newInstance writes for a null
        // text id.
        errorTextId = arguments?.getInt(ERROR_TEXT_KEY)
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // fragment instance lives on.
        viewModel.observeErrorState(errorData, errorTextId).observe(viewLifecycleOwner) { errorState ->
            bindErrorState(errorState)
        }
        button = view.findViewById(R.id.button)
        messageView = view.findViewById(R.id.message)
        val imageView = view.findViewById<ImageView>(R.id.image)
        imageView.layoutParams.height = resources.getDimensionPixelSize(R.dimen.height_error_icon)
        imageView.layoutParams.width = resources.getDimensionPixelSize(R.dimen.width_error_icon)

        // Posted so it runs after the current main-thread work. bindVpnDetails is called both here
        // and from bindErrorState because the info panel exists only after addAdditionalInfoView
        // has run. Whichever call comes first while the panel is still null changes nothing.
        Handler(Looper.getMainLooper()).post { styleAfterLayout(view) }
    }

    private fun finishWithResult() {
        // These result codes let a startForResult caller tell the outcomes apart. The concurrent
        // case also returns TRACK_CONCURRENT_EVENT_TYPE set to "KO", and other types leave the
        // result as it was before the activity finishes.
        when(errorData.type) {
            ErrorType.ERROR_INVALID_LOGIN_PIN -> activity?.setResult(Activity.RESULT_OK)
            ErrorType.ERROR_CONCURRENT_EXCEEDED -> {
                val returnIntent = Intent().apply {
                    putExtra("TRACK_CONCURRENT_EVENT_TYPE", "KO")
                }
                activity?.setResult(Activity.RESULT_CANCELED, returnIntent)
            }
            else -> Unit
        }
        activity?.finish()
    }

    private fun addAdditionalInfoView() {
        context?.let {
            val inflater = LayoutInflater.from(it)
            // Inflated against the button's parent so it gets matching layout params, then
            // attached separately so it is appended after the existing children. It starts GONE
            // until VPN details fill it.
            additionalInfoView =
                inflater.inflate(R.layout.layout_error_aditional_information, button?.parent as? ViewGroup, false)
            (button?.parent as? ViewGroup)?.addView(additionalInfoView)
            additionalInfoView?.visibility = View.GONE
        }
    }

    private fun updateButtonStyle() {
        context?.let {
            button?.apply {
                // Picks the focused or normal drawable and colour once, from the focus state at
                // the moment styleAfterLayout runs. Nothing here reacts to later focus changes.
                background = ContextCompat.getDrawable(it, if (isFocused) R.drawable.btn_secondary_background_focused else R.drawable.btn_secondary_background)
                setTextColor(
                    ContextCompat.getColor(it, if (button?.isFocused == true) R.color.black else R.color.pure_white)
                )
            }
        }
    }

    private fun launchSettings(action: String, error: ErrorData) {
        // If no activity handles the settings action, an ERROR_UNKNOWN ErrorData goes to showError
        // and the screen finishes. The delayed finishWithResult from handleAction still runs
        // afterwards.
        try {
            activity?.startActivity(Intent(action))
        } catch (e: ActivityNotFoundException) {
            activity?.let { it.showError(error) }
            activity?.finish()
        }
    }

    private fun openWifiSettings() {
        launchSettings(Settings.ACTION_WIFI_SETTINGS, ErrorData(ErrorType.ERROR_UNKNOWN))
    }

    private fun openDateSettings() {
        launchSettings(Settings.ACTION_DATE_SETTINGS, ErrorData(ErrorType.ERROR_UNKNOWN))
    }

    private fun bindErrorState(errorVO: ErrorVO) {
        val drawable = ResourcesCompat.getDrawable(resources, errorVO.iconId, null)
        setImageDrawable(drawable)

        // Example: with additionalData "X", a non-VPN error shows "X" instead of the resource
        // text. For ERROR_VPN, "X" goes into the VPN extra string, which fills the main message's
        // format argument; with no additionalData an empty string fills it.
        val message = when (errorData.type) {
            ErrorType.ERROR_VPN -> {
                resources.getString(errorVO.messageId,
                    errorMessage?.let { resources.getString(R.string.visibility_error_international_vpn_additional, it) }
                        ?: ""
                )
            }
            else -> {
                errorMessage ?: resources.getString(errorVO.messageId)
            }
        }

        setMessage(message)
        setButtonText(resources.getString(errorVO.buttonTextId))
        // The listener captures this ErrorVO, so a newer emission replaces the action along with
        // the texts.
        setButtonClickListener { view ->
            handleAction(errorVO, view)
        }
        updateMessageLayout()
        updateLinkVisibility()
    }

    private fun handleAction(errorVO: ErrorVO, view: View) {
        ClickTracker.trackClick(view)
        // Settings actions open the system screen first, then finish this screen 1000 ms later on
        // the main thread.
        when (errorVO.buttonAction) {
            ErrorStateProvider.ErrorAction.CLOSE -> { finishWithResult() }
            ErrorStateProvider.ErrorAction.SETTINGS_DATETIME -> {
                openDateSettings()
                Handler(Looper.getMainLooper()).postDelayed({
                    finishWithResult()
                }, 1000L)
            }
            ErrorStateProvider.ErrorAction.SETTINGS_CONNECTION -> {
                openWifiSettings()
                Handler(Looper.getMainLooper()).postDelayed({
                    finishWithResult()
                }, 1000L)
            }
        }
    }

    private fun styleAfterLayout(view: View) {
        updateButtonStyle()
        addAdditionalInfoView()
        if (errorData.type == ErrorType.ERROR_VPN) {
            bindVpnDetails()
        }
        view.setBackgroundResource(R.drawable.background_generic_tv_dialog)
    }

    private fun updateLinkVisibility() {
        // Only these two types get the link text passed to highlightText on the message view.
        if(errorData.type == ErrorType.UNLINK_TOOLBOX_OPERATOR ||
            errorData.type == ErrorType.PROFILE_ADD_UNSUPPORTED) {
            messageView?.run {
                val linkText = getString(R.string.unlink_operator_link_text)
                highlightText(linkText)
            }
        }
    }

    private fun updateMessageLayout() {
        if (errorData.type == ErrorType.ERROR_VPN) {
            // VPN messages carry the extra format text, so they get 7 lines instead of 3. Other
            // types also hide the info panel.
            messageView?.maxLines = 7
            bindVpnDetails()
        } else {
            messageView?.maxLines = 3
            additionalInfoView?.visibility = View.GONE
        }
    }

    private fun bindVpnDetails() {
        val errorInformation = arguments?.getSerializable(ERROR_KEY) as? ErrorData
        // The panel is shown only when the error carries a ClientInfo and the panel has already
        // been added. The time is formatted twice, with the patterns dd/MM/yyyy for the date and
        // hh:mm a for a 12-hour clock time.
        val clientInfo = errorInformation?.errorDetailInformation as? ClientInfo
        if (clientInfo != null && additionalInfoView != null) {
            additionalInfoView!!.findViewById<TextView>(R.id.fragment_error_aditional_information_description)?.text =
                getString(
                    R.string.visibility_error_international_vpn_error_detail_message,
                    clientInfo.ip,
                    DateUtils.reformatDate(clientInfo.time, "dd/MM/yyyy"),
                    DateUtils.reformatDate(clientInfo.time, "hh:mm a")
                )
            additionalInfoView!!.visibility = View.VISIBLE
        } else {
            additionalInfoView?.visibility = View.GONE
        }
    }
    companion object {
        /**
         * A null text id is stored as 0, the same value getInt returns when the key is absent.
         */
        fun newInstance(errorType: ErrorData, textResourceId: Int?) =
            ErrorFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ERROR_KEY, errorType)
                    putInt(ERROR_TEXT_KEY, textResourceId ?: 0)
                }
            }
    }
}
