/*
 * Opens a screen that holds one grid fragment built from the extras that start() writes. start()
 * packs the url, section flag, row type, metric url and grid style into an intent under the
 * companion keys, and onCreate reads them back under the same keys to build the fragment. Without
 * a url extra the screen shows an unknown fatal error and closes.
 */
package com.dorroria.atresplayer.tv.ui.genericgrid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.databinding.GenericGridBinding
import app.model.ErrorData
import app.model.ErrorType
import app.model.GridStyle
import app.model.ViewType
import app.util.showFatalError
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.genericgrid.GenericGridFragment.Companion.NUM_COLUMNS

class GenericGridActivity : BaseActivity() {

    private lateinit var binding: GenericGridBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GenericGridBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only a missing url takes the error branch; the grid style falls back to STANDARD when
        // its extra is absent or not a GridStyle.
        intent?.extras?.getString(URL_KEY)?.let {
            supportFragmentManager.beginTransaction()
                .replace(binding.genericGridContainer.id, GenericGridFragment.newInstance(
                    it,
                    intent?.extras?.getBoolean(ISSECTION_KEY) ?: false,
                    intent?.extras?.getSerializable(ROWTYPE_KEY) as ViewType,
                    intent?.extras?.getString(METRIC_KEY),
                    intent?.extras?.getSerializable(NUM_COLUMNS) as? GridStyle
                        ?: GridStyle.STANDARD
                ))
                .commitAllowingStateLoss()
            // Runs the replace at once, so the fragment is attached before onCreate returns.
            supportFragmentManager.executePendingTransactions()
        } ?: run {
            showFatalError(ErrorData(ErrorType.ERROR_UNKNOWN))
            finish()
        }
    }

    companion object {
        private const val URL_KEY = "url"
        private const val ISSECTION_KEY = "issection"
        private const val ROWTYPE_KEY = "rowtypekey"
        private const val METRIC_KEY = "metricUrlKey"

        @JvmStatic
        fun start(
            activity: Activity,
            url: String,
            isSection: Boolean,
            rowType: ViewType,
            metricUrl: String?,
            columnsNumber: GridStyle
        ) {
            Intent(activity, GenericGridActivity::class.java).apply {
                putExtra(URL_KEY, url)
                putExtra(ISSECTION_KEY, isSection)
                putExtra(ROWTYPE_KEY, rowType)
                putExtra(METRIC_KEY, metricUrl)
                // The grid style goes under the fragment's NUM_COLUMNS key, so one key name serves
                // both these extras and the fragment arguments.
                putExtra(NUM_COLUMNS, columnsNumber)
                activity.startActivity(this)
            }
        }
    }
}
