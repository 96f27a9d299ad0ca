/*
 * Shows a legal text screen. onCreate shows a progress view and starts loading the text for the
 * LegalType found in the intent extras. It also observes two LiveData streams. When text arrives,
 * it binds the title and body and shows the content. When an error arrives, it shows a fatal error
 * and closes the activity.
 */
package com.dorroria.atresplayer.tv.ui.legal

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.databinding.LegalTextBinding
import app.model.ErrorData
import app.model.LegalTextModel
import app.model.LegalType
import app.util.showFatalError
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity

class LegalTextActivity : BaseActivity() {

    private lateinit var binding: LegalTextBinding
    private val viewModel: LegalView by lazy {
        ViewModelProvider(this, viewModelFactory).get(LegalViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LegalTextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.getLegalText().observe(
            this,
            {
                // The type is read again from the extras each time text arrives. A missing or
                // wrongly typed extra gives null, which bindTitle maps to the privacy policy
                // title.
                val legalType = intent?.extras?.getSerializable("ARG_LEGAL_TYPE") as? LegalType
                bindTitle(legalType)
                bindLegalText(it)
                binding.progressView.showContent()
            }
        )

        viewModel.getError().observe(
            this,
            {
                showError(it)
                // The activity closes right after the error is passed to showFatalError.
                finish()
            }
        )

        val legalType = intent?.extras?.getSerializable("ARG_LEGAL_TYPE") as? LegalType
        binding.progressView.showProgress()
        // With no LegalType extra, the privacy protection text is loaded, which matches the title
        // fallback in bindTitle.
        legalType?.let { viewModel.loadLegalText(it) } ?: viewModel.loadLegalText(LegalType.LEGAL_PROTECTION)
    }

    private fun showError(errorType: ErrorData) {
        showFatalError(errorType)
    }

    private fun bindLegalText(legalTextVO: LegalTextModel) {
        binding.legalText.setText(legalTextVO.text)
    }

    private fun bindTitle(legalType: LegalType?) {
        val titleRes =
            when (legalType) {
                LegalType.LEGAL_TERMS -> R.string.settings_terms_of_service_title
                LegalType.LEGAL_PROTECTION -> R.string.settings_privacy_policy_title
                else -> R.string.settings_privacy_policy_title
            }
        binding.legalTextTitle.text = getString(titleRes)
    }

    companion object
}
