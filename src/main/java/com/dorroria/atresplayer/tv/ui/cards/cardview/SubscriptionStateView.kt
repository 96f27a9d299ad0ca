/*
 * Card that shows a subscription's state title, period and description, coloring text by a
 * SubscriptionLabelType. setStateType stores the type and fills the title from its display text.
 * The stored type then decides, at the moment each setter runs, whether the title turns orange and
 * the description red, so the type must be set first.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.SubscribedPackageBinding
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.subscriptions.SubscriptionType as SubscriptionLabelType

class SubscriptionStateView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : BaseBindingLayout<SubscribedPackageBinding>(context, attributeSet, defStyle) {

    /**
     * This stays null until setStateType runs; a null state matches neither color set and leaves
     * the title untouched.
     */
    private var stateType: SubscriptionLabelType? = null

    init {
        // Desde esta vista, NO se deben permitir cerrar el submenú
        binding.root.tag = context.getString(R.string.no_close_submenu_tag)
    }

    /**
     * Every red state is also in this list, so for example RENEWAL_PENDING_WEB gets an orange
     * title and a red description, while RENEWAL_PENDING_GOOGLE gets an orange title and the
     * description's default color.
     */
    private fun isOrangeState(): Boolean {
        return when (stateType) {
            SubscriptionLabelType.SUBSCRIPTION_TYPE_KEY_INACTIVE,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_KEY_CANCEL,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_KEY_DOWNGRADED,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_WEB,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_WEB_SIPAY,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_GOOGLE,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_GOOGLE_SIPAY,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_WITHOUT_ALERT,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_UPDATE_PAID_ACTIVE_SIPAY,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_UPDATE_PAID_ACTIVE,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_UPDATE_PAID_RENOVATE,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_UPDATE_PAID_RENOVATE_SIPAY,
            -> true

            else -> false
        }
    }

    private fun isRedState(): Boolean {
        return when (stateType) {
            SubscriptionLabelType.SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_WEB,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_WEB_SIPAY,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_UPDATE_PAID_ACTIVE_SIPAY,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_UPDATE_PAID_ACTIVE,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_UPDATE_PAID_RENOVATE,
            SubscriptionLabelType.SUBSCRIPTION_TYPE_UPDATE_PAID_RENOVATE_SIPAY,
            -> true

            else -> false
        }
    }

    private fun updateStateText() {
        stateType?.let {
            // run makes SubscriptionLabelType the receiver so getDisplayText resolves in its
            // scope; a null result leaves the title as it was.
            val stateText = SubscriptionLabelType.run { it.getDisplayText(context.resources) }
            stateText?.let { setTitleText(it) }
        }
    }

    override fun createBinding(): SubscribedPackageBinding {
        return SubscribedPackageBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun setTitleText(titleText: String): TextView {
        return binding.subscribedLabelTitle.apply {
            text = titleText
            // Non-orange states skip this, so they keep whatever color the label already has.
            if (isOrangeState()) {
                setTextColor(
                    ContextCompat.getColor(this.context, R.color.myaccount_subscription_orange_text)
                )
            }
        }
    }

    fun setDescriptionText(description: String): TextView {
        return binding.subscribedLabelDescription.apply {
            text = description
            // Reads stateType when called, so a description set before setStateType keeps its
            // previous color.
            if (isRedState()) {
                setTextColor(
                    ContextCompat.getColor(this.context, R.color.red_atresplayer)
                )
            }
        }
    }

    fun setPeriodText(newText: String): TextView {
        return binding.subscribedLabelPeriod.apply {
            text = newText
        }
    }

    fun setStateType(stateType: SubscriptionLabelType) {
        this.stateType = stateType
        // Only the title is refreshed here; the description is not recolored for the new state.
        updateStateText()
    }
}

// The binding names the labels by role; the period goes in the plan label.
private val SubscribedPackageBinding.subscribedLabelTitle: TextView
    get() = titleLabel

/**
 * Renaming a layout id only needs a change in these getters.
 */
private val SubscribedPackageBinding.subscribedLabelDescription: TextView
    get() = descriptionLabel

private val SubscribedPackageBinding.subscribedLabelPeriod: TextView
    get() = planLabel
