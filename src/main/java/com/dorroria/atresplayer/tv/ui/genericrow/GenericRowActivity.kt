/*
 * Shows a screen of rows in rowContainer and chooses the fragment from the row type in the launch
 * intent. U7D asks the presenter to load the section, and its singleView value then picks a
 * GenericGridFragment or a SectionFragment. Every other type goes straight to GenericRowFragment.
 * Presenter errors either open ChoiceActivity or end the screen.
 */
package com.dorroria.atresplayer.tv.ui.genericrow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.databinding.GenericRowBinding
import app.model.ErrorData
import app.model.ErrorType
import app.model.GridStyle
import app.model.ViewType
import app.util.showFatalError
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.genericgrid.GenericGridFragment
import com.dorroria.atresplayer.tv.ui.home2.SectionFragment

class GenericRowActivity : BaseActivity() {

    lateinit var presenter: GenericRowPresenter

    private lateinit var binding: GenericRowBinding

    private fun showErrorAndFinish(error: ErrorData) {
        // finish runs after showFatalError returns, so this screen closes once the error has been
        // handed on.
        showFatalError(error).also { finish() }
    }

    private fun showChoiceError(error: ErrorData) {
        ChoiceActivity.startFromActivity(this, error)
    }

    private fun onSingleViewChanged(
        rowtype: ViewType,
        url: String,
        isSection: Boolean,
        metricUrl: String?,
        singleView: Boolean
    ) {
        // When the section has exactly one row, the grid loads that row's href from
        // presenter.rowUrl instead of the url extra. Its column style comes from NUM_COLUMNS, or
        // is STANDARD when that extra is missing or not a GridStyle.
        if (singleView) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    binding.rowContainer.id,
                    GenericGridFragment
                        .newInstance(
                            presenter.rowUrl,
                            isSection = false,
                            rowType = rowtype,
                            metricUrl = "",
                            columnsNumber = intent?.extras?.getSerializable("NUM_COLUMNS") as? GridStyle
                                ?: GridStyle.STANDARD
                        )
                )
                .commitAllowingStateLoss()
        } else {
            // With zero, several or null rows, the whole section is shown from the original url
            // with the caller's isSection and metric URL.
            supportFragmentManager
                .beginTransaction()
                .replace(
                    binding.rowContainer.id,
                    SectionFragment.newInstance(url, isSection, rowtype, metricUrl)
                )
                .commitAllowingStateLoss()
        }
    }

    private fun onErrorChanged(error: ErrorData) {
        // Token and credential errors go to ChoiceActivity and leave this activity open; any other
        // type closes the screen.
        when (error.type) {
            ErrorType.ERROR_EXPIRED_TOKEN,
            ErrorType.ERROR_UNAUTHORIZED_CREDENTIALS -> showChoiceError(error)
            else -> showErrorAndFinish(error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme overlay is applied before the binding inflates, so the new views are created
        // with it.
        setTheme(R.style.ThemeOverlay_Atresplayer_GenericRow)
        binding = GenericRowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val isSection = intent?.extras?.getBoolean("issection") ?: false
        // The cast has no fallback, so a launch without a ViewType under rowtypekey throws here;
        // start always puts one.
        val rowType = intent?.extras?.getSerializable("rowtypekey") as ViewType
        val metricUrlKey = intent?.extras?.getString("metricUrlKey")
        // toString turns a missing url into the text "null", not into null.
        val url = intent?.extras?.getString("url").toString()
        presenter = ViewModelProvider(this, viewModelFactory).get(GenericRowViewModel::class.java)
        // Both observers are tied to this activity's lifecycle, so values arrive only while it is
        // at least started.
        presenter.singleView.observe(this) { singleView -> onSingleViewChanged(rowType, url, isSection, metricUrlKey, singleView) }
        presenter.error.observe(this, ::onErrorChanged)
        when (rowType) {
            ViewType.U7D -> presenter.loadSection(url)
            else -> supportFragmentManager
                .beginTransaction()
                .replace(
                    binding.rowContainer.id,
                    GenericRowFragment.newInstance(
                        url,
                        isSection,
                        rowType,
                        metricUrlKey
                    )
                )
                .commitAllowingStateLoss()
        }
        // Runs the pending replace now, so GenericRowFragment is attached before onCreate returns;
        // the U7D path commits later, from its observer.
        supportFragmentManager.executePendingTransactions()
    }

    fun setScreenTitle(title: String) {
        binding.titleView.setTitle(title)
    }

    companion object {
        @JvmStatic
        fun start(
            activity: Activity,
            url: String,
            isSection: Boolean,
            rowType: ViewType,
            metricUrl: String?,
            columnsNumber: GridStyle
        ) {
            // These extra keys must match the ones read in onCreate and onSingleViewChanged;
            // ViewType and GridStyle travel as Serializable extras.
            activity.startActivity(
                Intent(activity, GenericRowActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("issection", isSection)
                    .putExtra("rowtypekey", rowType)
                    .putExtra("metricUrlKey", metricUrl)
                    .putExtra("NUM_COLUMNS", columnsNumber)
            )
        }
    }
}
