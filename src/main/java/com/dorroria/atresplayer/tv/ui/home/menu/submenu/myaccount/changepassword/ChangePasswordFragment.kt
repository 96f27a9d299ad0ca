/*
 * Runs a TV change-password form. The current, new and confirm fields each send their text to the
 * view model on every edit, and the two new fields are also compared once both hold text.
 * errorTypeLiveData maps each PasswordError onto the matching field's error text. Submit passes
 * the trimmed current and new passwords and the logout-devices checkbox state to changePassword.
 * Navigation events open a success modal that closes the menu panel or opens login, and error
 * events open an error modal. binding must be inflated in onCreateView before onViewCreated wires
 * listeners, registers observers and finally calls viewModel.init().
 */
package com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentChangePasswordBinding
import app.model.ErrorType
import app.model.PasswordError
import app.util.addAfterTextChangedListener
import app.util.hideKeyboard
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModal
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalData
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalListener
import com.dorroria.atresplayer.tv.ui.genericmodal.ModalType
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword.ChangePasswordViewModelImpl.PasswordType.CONFIRM_NEW_PASSWORD
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword.ChangePasswordViewModelImpl.PasswordType.CURRENT_PASSWORD
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword.ChangePasswordViewModelImpl.PasswordType.NEW_PASSWORD
import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity
import com.dorroria.atresplayer.tv.util.NavigationTarget
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import tracking.ClickTracker
import javax.inject.Inject
import javax.inject.Named
import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 */
class ChangePasswordFragment : Fragment(), HasAndroidInjector {

    /**
     * The factory takes no arguments and sets no Bundle, so the fragment holds no launch state of
     * its own.
     */
    companion object {
        @JvmStatic
        fun newInstance(): ChangePasswordFragment {
            return ChangePasswordFragment()
        }
    }

    /**
     * Returned by androidInjector, so Dagger can use it for fragments attached beneath this one.
     */
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * The factory is qualified by the "TV" name and is only set once onAttach has injected it, so
     * viewModel must not be read before then.
     */
    @Inject
    @Named("TV")
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory

    /**
     * The property is typed as the interface, but the provider is asked for
     * ChangePasswordViewModelImpl and scoped to this fragment. The lazy block first runs in
     * onViewCreated, after injection has happened.
     */
    private val viewModel: ChangePasswordViewModel by lazy {
        ViewModelProvider(this, viewModelProviderFactory).get(ChangePasswordViewModelImpl::class.java)
    }

    /**
     * Assigned in onCreateView. Every listener and observer below reads it, so touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentChangePasswordBinding

    /**
     * One listener is shared by both new-password containers, and the container's selected flag
     * means "password shown". For example, a click that flips selected from false to true gives
     * the field TYPE_CLASS_TEXT, so the text is readable, along with the shown icon. Flipping it
     * back adds TYPE_TEXT_VARIATION_PASSWORD again.
     */
    private fun createPasswordVisibilityClickListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            ClickTracker.track(view)
            view?.apply {
                isSelected = !isSelected
                val (imageDrawableRes, inputType) =
                    if (isSelected) {
                        Pair(R.drawable.ic_shown_password_focused, InputType.TYPE_CLASS_TEXT)
                    } else {
                        Pair(
                            R.drawable.ic_not_shown_password_focused,
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        )
                    }

                var inputText: TextView
                var icon: ImageView

                // Only the two containers get this listener. Any id other than the confirm
                // container's is therefore treated as the new-password container.
                if (id == binding.confirmNewPasswordContainer.id) {
                    inputText = binding.changePasswordTextConfirmNewPassword
                    icon = binding.changePasswordImgShowConfirmNewPassword
                } else {
                    inputText = binding.changePasswordTextNewPassword
                    icon = binding.changePasswordImgShowNewPassword
                }

                // Changing the input type resets the typeface, so it is restored afterwards
                val typeface = inputText.typeface
                inputText.inputType = inputType
                inputText.typeface = typeface
                icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), imageDrawableRes))
            }
        }
    }

    /**
     * When a container gains focus, the keyboard is hidden. The icon is then chosen from the
     * container's selected and focused states, and the container background switches between the
     * focused and unfocused checkbox drawables.
     */
    private fun createPasswordVisibilityFocusListener(): View.OnFocusChangeListener {
        return View.OnFocusChangeListener { view, haveFoucs ->
            if (haveFoucs) {
                activity?.let { activity ->
                    activity?.hideKeyboard()
                }
            }

            // These defaults cover the case that is neither selected nor focused.
            var imageDrawableRes = R.drawable.ic_not_shown_password_not_focused
            var containerRes = R.drawable.ic_checkbox_unselected_no_focus

            // Example: a selected container that loses focus takes the second branch. It gets the
            // shown, not-focused icon and keeps the default no-focus background.
            if (view.isSelected && haveFoucs) {
                imageDrawableRes = R.drawable.ic_shown_password_focused
                containerRes = R.drawable.ic_checkbox_unselected
            } else if (view.isSelected && !haveFoucs) {
                imageDrawableRes = R.drawable.ic_shown_password_not_focused
            } else if (!view.isSelected && haveFoucs) {
                imageDrawableRes = R.drawable.ic_not_shown_password_focused
                containerRes = R.drawable.ic_checkbox_unselected
            }

            // The icon is chosen by the same id test as in the click listener, so every container
            // other than the confirm one drives the new-password icon.
            val icon: ImageView =
                if (view.id == binding.confirmNewPasswordContainer.id) {
                    binding.changePasswordImgShowConfirmNewPassword
                } else {
                    binding.changePasswordImgShowNewPassword
                }

            icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), imageDrawableRes))
            view.setBackgroundResource(containerRes)
        }
    }

    /**
     * Used by the success modal. onConfirm and onCancel act the same way on the target: CLOSE
     * hides the menu panel and LOGIN starts the login screen for the fragment. Any other target
     * does nothing.
     */
    class ChangePasswordModalListener(
        private val navigation: NavigationTarget,
        private val fragment: ChangePasswordFragment
    ) : GenericModalListener {

        override fun onConfirm() {
            when (navigation) {
                // The cast requires the host activity to be HomeActivity; any other host makes it
                // throw ClassCastException.
                NavigationTarget.CLOSE -> (fragment.requireActivity() as HomeActivity).hideMenuPanel()
                NavigationTarget.LOGIN -> LoginActivity.start(fragment, true)
                else -> {
                }
            }
        }

        override fun onCancel() {
            when (navigation) {
                NavigationTarget.CLOSE -> (fragment.requireActivity() as HomeActivity).hideMenuPanel()
                NavigationTarget.LOGIN -> LoginActivity.start(fragment, true)
                else -> {
                }
            }
        }

        override fun onDismiss() {
        }
    }

    private fun createModalListener(navigation: NavigationTarget): GenericModalListener {
        return ChangePasswordModalListener(
            navigation,
            this
        )
    }

    /**
     * Used by the error modal. All three callbacks do nothing, so closing it leaves the form and
     * its typed values as they were.
     */
    class EmptyModalListener : GenericModalListener {
        override fun onDismiss() {
        }

        override fun onConfirm() {
        }

        override fun onCancel() {
        }
    }

    private fun createEmptyModalListener(): GenericModalListener {
        return EmptyModalListener()
    }

    /**
     * A click toggles the checkbox's selected state, which submit reads as the logout-devices
     * flag. Focus changes only update its look.
     */
    private fun setupLogoutDevicesCheckbox() {
        val checkbox = binding.logoutDevicesCheckbox
        checkbox.setText(getString(R.string.change_password_logout_devices))
        checkbox.setOnClickListener { view ->
            ClickTracker.track(view)
            checkbox.toggleSelected()
        }
        checkbox.setOnFocusChangeListener { _, haveFoucs: Boolean ->
            checkbox.setFocusState(haveFoucs)
        }
    }

    /**
     * Each edit first validates the confirm field on its own. The cross-check runs only when both
     * new fields hold text, so a half-filled pair gets no mismatch error. For example, new "abc"
     * with confirm "" calls only validatePassword.
     */
    private fun setupConfirmNewPassword() {
        val confirmNewPasswordView = binding.changePasswordTextConfirmNewPassword
        confirmNewPasswordView.addAfterTextChangedListener {
            viewModel.validatePassword(
                confirmNewPasswordView.text.toString(),
                CONFIRM_NEW_PASSWORD
            )
            if (binding.changePasswordTextNewPassword.text.toString().isNotEmpty() &&
                confirmNewPasswordView.text.toString().isNotEmpty()
            ) {
                viewModel.validateNewPasswords(
                    binding.changePasswordTextNewPassword.text.toString(),
                    confirmNewPasswordView.text.toString()
                )
            }
        }
    }

    /**
     * The current password is validated by itself. It is never compared with the new ones.
     */
    private fun setupCurrentPassword() {
        val currentPassword = binding.currentPasswordInput
        currentPassword.addAfterTextChangedListener {
            viewModel.validatePassword(
                currentPassword.text.toString(),
                CURRENT_PASSWORD
            )
        }
    }

    private fun setupPasswordFields() {
        setupCurrentPassword()
        setupNewPassword()
        setupConfirmNewPassword()
    }

    /**
     * This mirrors the confirm-field setup and passes the pair in the same order, new then
     * confirm, so either field's edit triggers the same comparison.
     */
    private fun setupNewPassword() {
        val newPasswordView = binding.changePasswordTextNewPassword
        newPasswordView.addAfterTextChangedListener {
            viewModel.validatePassword(
                newPasswordView.text.toString(),
                NEW_PASSWORD
            )
            if (binding.changePasswordTextConfirmNewPassword.text.toString().isNotEmpty() &&
                newPasswordView.text.toString().isNotEmpty()
            ) {
                viewModel.validateNewPasswords(
                    newPasswordView.text.toString(),
                    binding.changePasswordTextConfirmNewPassword.text.toString()
                )
            }
        }
    }

    /**
     * Each error value writes to exactly one field. The *_NONE values clear that field's error,
     * and the when is a statement, so a value not listed is ignored.
     */
    private fun observeViewModel() {
        viewModel.errorTypeLiveData.observe(
            viewLifecycleOwner,
            { errorType ->
                when (errorType) {
                    PasswordError.ERROR_CURRENT_PASSWORD_NONE -> binding.currentPasswordInput.error = null
                    PasswordError.ERROR_CURRENT_PASSWORD -> binding.currentPasswordInput.error = getString(R.string.change_password_error_current_passwords_empty)
                    PasswordError.ERROR_NEW_PASSWORD_NONE -> binding.changePasswordTextNewPassword.error = null
                    PasswordError.ERROR_NEW_PASSWORD -> binding.changePasswordTextNewPassword.error = getString(R.string.change_password_error_new_passwords_empty)
                    PasswordError.ERROR_CONFIRM_NEW_PASSWORD_NONE -> binding.changePasswordTextConfirmNewPassword.error = null
                    PasswordError.ERROR_CONFIRM_NEW_PASSWORD -> binding.changePasswordTextConfirmNewPassword.error = getString(R.string.change_password_error_confirm_new_passwords_empty)
                    // A mismatch between the new passwords is shown on the confirm field, not the
                    // new one.
                    PasswordError.ERROR_DIFFERENT_NEW_PASSWORD -> binding.changePasswordTextConfirmNewPassword.error = getString(R.string.change_password_error_different_passwords)
                    PasswordError.ERROR_CURRENT_PASSWORD_WRONG_FORMAT -> binding.currentPasswordInput.error = getString(R.string.change_password_error_old_password_format)
                    PasswordError.ERROR_NEW_PASSWORD_WRONG_FORMAT -> binding.changePasswordTextNewPassword.error = getString(R.string.change_password_error_new_password_format)
                    PasswordError.ERROR_CONFIRM_NEW_PASSWORD_WRONG_FORMAT -> binding.changePasswordTextConfirmNewPassword.error = getString(R.string.change_password_error_new_password_format)
                    // ERROR_SAME_NEW_PASSWORD sets no message and only clears the confirm field's
                    // error.
                    PasswordError.ERROR_SAME_NEW_PASSWORD -> binding.changePasswordTextConfirmNewPassword.error = null
                }
            }
        )

        viewModel.navigationLiveData.observe(
            viewLifecycleOwner,
            { targetNavigation ->
                targetNavigation.getIfNotHandled()?.let { navigation ->
                    when (navigation) {
                        NavigationTarget.CLOSE, NavigationTarget.LOGIN -> {
                            // CLOSE and LOGIN both show the same success modal. Only the listener
                            // differs, because it receives the target that onConfirm or onCancel
                            // acts on.
                            GenericModal.newInstance(
                                genericModalObject = GenericModalData(
                                    type = ModalType.SUCCESS,
                                    description = getString(R.string.change_password_send_success),
                                    firstButtonText = getString(R.string.change_password_accept)
                                ),
                                genericModalActions = createModalListener(navigation)
                            ).show(childFragmentManager, ChangePasswordFragment::class.java.simpleName)
                        }
                        else -> {
                        }
                    }
                }
            }
        )

        // ERROR_BAD_LOGIN_REQUEST gets its own message, and every other error type gets the
        // generic one. The modal tag is prefixed with "Error: " so it differs from the success
        // modal's tag.
        viewModel.error.observe(viewLifecycleOwner) { errorData ->
            val message = when (errorData.type) {
                ErrorType.ERROR_BAD_LOGIN_REQUEST -> getString(R.string.change_password_error)
                else -> getString(R.string.change_password_error_generic)
            }
            GenericModal.newInstance(
                genericModalObject = GenericModalData(
                    type = ModalType.ERROR,
                    description = message,
                    firstButtonText = getString(R.string.change_password_accept)
                ),
                genericModalActions = createEmptyModalListener()
            ).show(childFragmentManager, "Error: ${ChangePasswordFragment::class.java.simpleName}")
        }
    }

    /**
     * The click sends whatever the fields hold at that moment. The confirm field is not sent, and
     * the checkbox's selected state is passed as the third argument.
     */
    private fun setupSubmitButton() {
        binding.sendNewPasswordButton.setOnClickListener { view ->
            ClickTracker.track(view)
            // Trimming means that "  abc " is sent as "abc", although validation ran on the
            // untrimmed text.
            val oldPassword = binding.currentPasswordInput.text.toString().trim()
            val newPassword = binding.changePasswordTextNewPassword.text.toString().trim()
            viewModel.changePassword(oldPassword, newPassword, binding.logoutDevicesCheckbox.isSelected)
            // Focus returns to the first field after sending, so D-pad navigation starts again at
            // the top of the form.
            binding.currentPasswordInput.requestFocus()
        }
    }

    /**
     * The editor listener consumes only the SEND and PREVIOUS actions: it hides the keyboard and
     * returns true. Any other action returns false, so the default handling still runs.
     */
    private fun setupListeners() {
        val eyeButtonClickListener = createPasswordVisibilityClickListener()
        val eyeButtonFocusListener = createPasswordVisibilityFocusListener()
        val doneListener =
            TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_PREVIOUS
                ) {
                    activity?.let { activity ->
                        activity?.hideKeyboard()
                    }
                    true
                } else {
                    false
                }
            }

        // The visibility listeners go on the containers, not the text fields, which matches the
        // container-id checks inside them.
        binding.newPasswordContainer.setOnClickListener(eyeButtonClickListener)
        binding.newPasswordContainer.setOnFocusChangeListener(eyeButtonFocusListener)

        binding.confirmNewPasswordContainer.setOnClickListener(eyeButtonClickListener)
        binding.confirmNewPasswordContainer.setOnFocusChangeListener(eyeButtonFocusListener)

        binding.currentPasswordInput.setOnEditorActionListener(doneListener)
        binding.changePasswordTextNewPassword.setOnEditorActionListener(doneListener)
        binding.changePasswordTextConfirmNewPassword.setOnEditorActionListener(doneListener)
    }

    /**
     * Dagger asks this method for the injector to use for fragments attached under this one.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return childFragmentInjector
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Inflate the layout for this fragment
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Injection runs before super.onAttach, so the injected fields are set before any later
     * lifecycle step reads them.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The current-password field takes the initial focus so that D-pad input starts at the top
        // of the form, once the view is laid out in the window.
        binding.currentPasswordInput.postDelayed({ binding.currentPasswordInput.requestFocus() }, 100)

        // Listeners are wired first and observers are registered next. viewModel.init() is called
        // last, once all of them are in place.
        setupPasswordFields()
        setupListeners()
        setupLogoutDevicesCheckbox()
        setupSubmitButton()

        observeViewModel()
        viewModel.init()
    }
}
