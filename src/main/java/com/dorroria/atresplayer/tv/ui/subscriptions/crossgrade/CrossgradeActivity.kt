/*
 * Shows the user's current plan next to the plan they would switch to, and lets them confirm the
 * switch. Confirming returns RESULT_OK and pressing back returns RESULT_CANCELED. A fragment calls
 * start, which packs the old and new packages, configs, until-date and type into the intent and
 * launches for a result. onCreate then reads those extras back in showCrossgradeData, fills both
 * cards through bindCard and sets the legal text, and only after that wires the continue button.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions.crossgrade

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.cards.cardview.CrossgradeDetailCardView
import app.databinding.CrossgradeActivityBinding
import app.model.Config
import app.model.CrossgradeData
import app.model.ProductPackage as SubscriptionPackage
import tracking.ClickTracker

class CrossgradeActivity : BaseActivity() {

    private lateinit var binding: CrossgradeActivityBinding

    companion object {

        fun start(fragment: Fragment, crossgradeData: CrossgradeData) {
            val intent = Intent(fragment.requireContext(), CrossgradeActivity::class.java).apply {
                putExtra("ARG_OLD_PACKAGE", crossgradeData.oldProductPackage)
                putExtra("ARG_NEW_PACKAGE", crossgradeData.newProductPackage)
                putExtra("ARG_OLD_CONFIG", crossgradeData.oldConfig)
                putExtra("ARG_NEW_CONFIG", crossgradeData.newConfig)
                putExtra("ARG_SUBSCRIPTION_DATE", crossgradeData.untilDate)
                putExtra("ARG_CROSSGRADE_TYPE", crossgradeData.crossgradeType)
            }

            // The calling fragment receives the outcome in onActivityResult and must check for
            // this same request code, 8376.
            fragment.startActivityForResult(
                intent,
                8376
            )
        }
    }

    override fun isCmpSkipped() = true

    /**
     * Setting RESULT_CANCELED before finishing lets the caller tell a back press apart from a
     * confirmation.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CrossgradeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showCrossgradeData()
        bindClickListeners()
    }

    private fun showCrossgradeData() {
        val oldProductPackage =
            intent.getParcelableExtra<SubscriptionPackage>("ARG_OLD_PACKAGE")
        val newProductPackage =
            intent.getParcelableExtra<SubscriptionPackage>("ARG_NEW_PACKAGE")
        val oldConfig =
            intent.getParcelableExtra<Config>("ARG_OLD_CONFIG")
        val newConfig =
            intent.getParcelableExtra<Config>("ARG_NEW_CONFIG")

        // All four parcelables must be present. If any one is missing, neither card is bound and
        // the legal label keeps whatever state the layout inflates it with.
        if (oldProductPackage != null && newProductPackage != null && oldConfig != null && newConfig != null) {
            bindCard(binding.oldCrossgradeCard, oldProductPackage, oldConfig, true)
            bindCard(binding.newCrossgradeCard, newProductPackage, newConfig, false)
            binding.legalLabel.visibility = View.VISIBLE
            @SuppressLint("StringFormatInvalid")
            val message = getString(R.string.myaccount_crossgrade_text)

            // A missing date becomes an empty string, so the format below still gets its single
            // argument.
            val date = intent?.getStringExtra("ARG_SUBSCRIPTION_DATE") ?: ""

            // The until-date is the only format argument, so it fills the first placeholder in the
            // crossgrade legal text.
            binding.legalLabel.text = String.format(message, date)
        }
    }

    /**
     * The same card view type serves both plans. actualPlan only picks the "current" or "new"
     * caption. The logo and promo text come from the package, while the price and label come from
     * the chosen config.
     */
    private fun bindCard(
        configCard: CrossgradeDetailCardView,
        packageVO: SubscriptionPackage,
        configVO: Config,
        actualPlan: Boolean
    ) {
        configCard.setLogo(packageVO.getPackageLogo())

        if (actualPlan) {
            configCard.setExtraText(getString(R.string.crossgrade_detail_actual_plan))
        } else {
            configCard.setExtraText(getString(R.string.crossgrade_detail_new_plan))
        }

        configCard.setSubtitleText(configVO.price.formatted)
        configCard.setLabelText(configVO.label)

        // The detail row is shown only when the promo text for this config is not blank; otherwise
        // it is hidden, so no empty row appears.
        val detailText = packageVO.getPromoTextForConfig(configVO)
        if (detailText.isNotBlank()) {
            configCard.setDetailText(detailText)
            configCard.showDetail()
        } else {
            configCard.hideDetail()
        }
    }

    private fun bindClickListeners() {

        // The click is tracked first, then RESULT_OK is set before finish so the result reaches
        // the caller.
        binding.continueButton.setOnClickListener {
            ClickTracker.onClick(it)

            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
