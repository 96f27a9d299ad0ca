/*
 * Collects the PIN, asks the activity-scoped view model to validate or recover it, and reacts to
 * three LiveData streams. These are the validation result, the loading flag and the recovery
 * result. The PIN input listener triggers validation, and the recover text triggers recovery. A
 * correct PIN ends the host activity through finishWithSuccess; a failure styles the input as an
 * error and refocuses it.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.ParentalControlBinding as FragmentParentalControlBinding
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin.RecoverPinSuccessActivity
import com.dorroria.atresplayer.tv.ui.widget.PinEditText
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import tracking.ClickTracker
import javax.inject.Inject
import javax.inject.Named

/**
 * Fragment asking for the parental control PIN.
 */
class ParentalPinFragment : Fragment(), HasAndroidInjector {

    /**
     * Set by injection in onAttach; it must be present before the lazy viewModel is first read in
     * onViewCreated.
     */
    @Inject
    @Named("TV")
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Returned from androidInjector so child fragments can be injected.
     */
    @Inject
    lateinit var mChildFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Exists only between onCreateView and onDestroyView; requireBinding throws outside that span.
     */
    private var binding: FragmentParentalControlBinding? = null
    private val requireBinding: FragmentParentalControlBinding
        get() = binding!!
    /**
     * Scoped to the activity, so the instance and its last LiveData values outlive a recreated
     * fragment view.
     */
    private val viewModel: ParentalPinViewModel by lazy {
        ViewModelProvider(requireActivity(), mViewModelFactory).get(ParentalPinViewModelImpl::class.java)
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = mChildFragmentInjector

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the fields are set before later lifecycle steps.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentParentalControlBinding.inflate(
            inflater,
            container,
            false
        )
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // OK finishes the host only when it is a ParentalControlActivity; FAIL shows the wrong-PIN
        // text, and KO or any other status shows the unknown-error text.
        viewModel.getParentalResult().observe(viewLifecycleOwner, { result ->
            when (result) {
                ParentalControlStatus.PARENTAL_CONTROL_OK -> {
                    (activity as? ParentalControlActivity)?.finishWithSuccess()
                }
                ParentalControlStatus.PARENTAL_CONTROL_FAIL -> {
                    showErrorMessage(R.string.pin_error_message)
                }
                else -> showErrorMessage(R.string.pin_error_message_unknown)
            }
        })

        // true shows the progress state, and false shows the content.
        viewModel.getLoading().observe(viewLifecycleOwner, { display ->
            requireBinding.progress.run {
                if (display) showProgress()
                else showContent()
            }
        })

        // On true, the success screen is opened and then the recovery is tracked. On false, only
        // the generic error is shown.
        // After recreation, a true already handled by the previous instance is not acted on again.
        var skipStaleRecover = savedInstanceState != null && viewModel.getRecoverPinResult().value == true
        viewModel.getRecoverPinResult().observe(viewLifecycleOwner,{ recoverPinResult ->
            if (skipStaleRecover) {
                // Only the first, replayed delivery is skipped; a later result from a new
                // recoverPin call is handled.
                skipStaleRecover = false
                return@observe
            }
            if (recoverPinResult) {
                RecoverPinSuccessActivity.start(requireContext())
                // The recovery metric is tracked after the success screen is started.
                viewModel.onRecoverSuccess()
            } else {
                showErrorMessage(R.string.pin_error_message_unknown)
            }
        })

        // pinStatus false means the input is badly formed, so only the format error is shown and
        // no request is made.
        val callback = object : PinEditText.PinEditInputListener {
            override fun onPinInputFinished(pinStatus: Boolean) {
                with(requireBinding.pinInput) {
                    if (pinStatus) {
                        // autoValidated is false, so a wrong PIN always produces a FAIL result
                        // from the view model.
                        viewModel.validatePin(text.toString(), false)
                    } else {
                        showErrorMessage(R.string.pin_error_message_format)
                    }
                }
            }

            override fun onPinInputChanged() {
                // Any edit clears the error styling left by a previous attempt.
                resetPinError()
            }
        }
        requireBinding.pinInput.setPinEditInputKey(callback)
        requireBinding.recoverText.setOnClickListener {
            // The click is tracked before the recovery request starts.
            ClickTracker.trackClick(it)
            viewModel.recoverPin()
        }
    }

    /**
     * Reverses showErrorMessage: it hides the error text and restores the white text and normal
     * background.
     */
    private fun resetPinError() {
        with(requireBinding) {
            errorText.visibility = View.GONE
            pinInput.setTextColor(
                ContextCompat.getColor(root.context, R.color.pure_white)
            )
            pinInput.background = ContextCompat.getDrawable(root.context,
                R.drawable.pin_edit_text_background
            )
        }
    }

    /**
     * Sets the message, turns the input red with the error background, then refocuses so the
     * keyboard comes back.
     */
    private fun showErrorMessage(resource: Int) {
        with(requireBinding) {
            errorText.text = root.context.getString(resource)
            errorText.visibility = View.VISIBLE
            pinInput.setTextColor(
                ContextCompat.getColor(root.context, R.color.red_atresplayer)
            )
            pinInput.background = ContextCompat.getDrawable(root.context,
                R.drawable.pin_edit_text_background_error
            )
        }
        requestPinFocus()
    }

    /**
     * Focus is requested on every resume so the keyboard appears when the screen returns.
     */
    override fun onResume() {
        super.onResume()
        requestPinFocus()
    }

    private fun requestPinFocus() {
        with(requireBinding.pinInput) {
            requestFocus()
            // The keyboard is shown 300 ms after focus is requested, by a runnable posted to the
            // input view itself.
            postDelayed({
                showKeyboard(this)
            }, 300)
        }
    }

    private fun showKeyboard(pinInput: PinEditText) {
        val imm = pinInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(pinInput, 0)
    }

    companion object {
        fun newInstance(): ParentalPinFragment {
            return ParentalPinFragment()
        }
    }
}
