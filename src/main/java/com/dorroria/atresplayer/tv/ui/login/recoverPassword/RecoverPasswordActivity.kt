/*
 * The send button clears any earlier mark and passes the field text unchanged to
 * RecoverPasswordViewModel, which trims and checks it. The view model answers through two
 * LiveData: loading toggles both progress views, and the state decides whether the field is
 * marked, the screen closes or the error screen opens. onStart asks the view model to track a
 * screen view each time the screen becomes visible.
 */
package com.dorroria.atresplayer.tv.ui.login.recoverPassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.databinding.RecoverPasswordBinding
import app.model.ErrorData
import app.model.ErrorType
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.login.recoverPassword.RecoverPasswordViewModel.RecoverPasswordState
import tracking.ClickTracker

/**
 * Asks for the password reset mail of the typed address. An invalid address is marked in place;
 * a sent mail closes the screen and a failure opens the error screen.
 */
class RecoverPasswordActivity : BaseActivity() {

    private lateinit var binding: RecoverPasswordBinding

    private val viewModel: RecoverPasswordViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(RecoverPasswordViewModel::class.java)
    }

    override fun isCmpSkipped(): Boolean = true

    override fun isUserAlertsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecoverPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.sendButton.setOnClickListener { button ->
            ClickTracker.track(button)
            // Cleared before every attempt so the mark shows only the latest answer; an invalid
            // address marks it again.
            binding.emailField.isActivated = false
            viewModel.sendPasswordReset(binding.emailField.text.toString())
        }
        viewModel.getLoading().observe(this) { loading ->
            binding.progressContainer.isVisible = loading
            binding.progressBar.isVisible = loading
        }
        viewModel.getState().observe(this) { state ->
            when (state) {
                RecoverPasswordState.INVALID_EMAIL -> {
                    binding.emailField.isActivated = true
                    binding.emailField.requestFocus()
                }
                RecoverPasswordState.SENT -> {
                    setResult(RESULT_OK)
                    finish()
                }
                // Whatever failed, the error screen gets the generic unknown error type, and this
                // screen stays open.
                RecoverPasswordState.ERROR -> ErrorActivity.startNewTask(this, ErrorData(ErrorType.ERROR_UNKNOWN))
                // A null value changes nothing on screen.
                null -> Unit
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RecoverPasswordActivity::class.java))
        }
    }
}
