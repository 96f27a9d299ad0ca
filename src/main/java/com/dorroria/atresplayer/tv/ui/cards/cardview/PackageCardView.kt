/*
 * Package card holding a feature image and two slots for configuration cards. Callers build a card
 * with one of the create functions, which configure a CrossgradeView, SubscriptionStateView or
 * LabelCardView and return its binding. They then pass that binding to setFirstConfig or
 * setSecondConfig, and setConfigView swaps it into the slot and wires its left and up focus
 * targets. loadImage fills the image with Glide, using a position-based placeholder color.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.databinding.CardviewPackageBinding
import androidx.viewbinding.ViewBinding
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.subscriptions.SubscriptionType as SubscriptionLabelType
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PackageCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CardviewPackageBinding.inflate(LayoutInflater.from(context), this)

    val mainImage: ImageView get() = binding.imageviewPackageFeatures

    /**
     * A null binding hides the slot; otherwise the slot is shown with only this binding's root
     * inside.
     */
    private fun setConfigView(
        container: FrameLayout,
        viewBinding: ViewBinding?,
        alertBannerShowed: Boolean?,
    ) {
        if (viewBinding != null) {
            this.apply {
                container.apply {
                    visibility = View.VISIBLE
                    // Clears any previous card so repeated calls replace rather than stack views.
                    removeAllViews()
                    // Android allows one parent per view, so the root must not already be attached
                    // elsewhere or addView throws.
                    addView(viewBinding.root)
                    // Desde esta vista, el foco debe pasar directamente a la opción de menú "Mi cuenta"
                    viewBinding.root.nextFocusLeftId = R.id.menu_fragment__grid__submenu_my_account
                    // Up goes to the alert banner button only when alertBannerShowed is true;
                    // false or null gives View.NO_ID, leaving the default focus search.
                    viewBinding.root.nextFocusUpId = if (alertBannerShowed == true) R.id.alert_banner_action_button else View.NO_ID
                }
            }
        } else {
            container.visibility = View.GONE
        }
    }

    fun createCrossgradeView(
        periodName: String,
        price: String,
        offerName: String,
        onClickListener: OnClickListener,
        onFocusChangeListener: OnFocusChangeListener?,
    ) = CrossgradeView(context).apply {
        setLabelA(context.getString(R.string.managesubscriptions_config_crossgrade))
        setLabelP(periodName)
        setLabelE(price)
        // Blank offer text, such as an empty string or only spaces, hides the discount label
        // instead of showing an empty one.
        if (offerName.isNotBlank()) {
            setLabelD(offerName)
            showDetailLabel()
        } else {
            hideDetailLabel()
        }
        setOnClickListener(onClickListener)
        setOnFocusChangeListener(onFocusChangeListener)
        // Points down navigation at this card's own id, so pressing down keeps focus here once the
        // card has been given an id.
        nextFocusDownId = id
        isFocusable = true
        isFocusableInTouchMode = true
    }.binding

    fun createSubscriptionStateView(
        periodName: String,
        description: String,
        stateType: SubscriptionLabelType,
        onClickListener: OnClickListener,
        onFocusChangeListener: OnFocusChangeListener?,
    ) = SubscriptionStateView(context).apply {
        // The state is set before the description because setDescriptionText picks its red color
        // from the current state.
        setStateType(stateType)
        setPeriodText(periodName)
        setDescriptionText(description)
        setOnClickListener(onClickListener)
        setOnFocusChangeListener(onFocusChangeListener)
        isFocusable = true
        isFocusableInTouchMode = true
    }.binding

    fun createPackageOfferView(
        periodName: String,
        price: String,
        offerName: String,
        onClickListener: OnClickListener,
        onFocusChangeListener: OnFocusChangeListener?,
    ) = LabelCardView(context).apply {
        setSecondLabelText(periodName)
        setThirdLabelText(price)
        if (offerName.isNotBlank()) {
            setLabelText(offerName)
            showLabel()
        } else {
            hideLabel()
        }
        setOnClickListener(onClickListener)
        setOnFocusChangeListener(onFocusChangeListener)
        isFocusable = true
        isFocusableInTouchMode = true
    }.binding

    fun createDowngradeView(
        periodName: String,
        price: String,
        offerName: String,
        onClickListener: OnClickListener,
        onFocusChangeListener: OnFocusChangeListener?,
    ) = CrossgradeView(context).apply {
        // Same card as createCrossgradeView with a different action text, but without the
        // down-focus override.
        setLabelA(context.getString(R.string.managesubscriptions_config_without_upgrade_or_downgrade))
        setLabelP(periodName)
        setLabelE(price)
        if (offerName.isNotBlank()) {
            setLabelD(offerName)
            showDetailLabel()
        } else {
            hideDetailLabel()
        }
        setOnClickListener(onClickListener)
        setOnFocusChangeListener(onFocusChangeListener)
        isFocusable = true
        isFocusableInTouchMode = true
    }.binding

    fun setFirstConfig(
        configViewBinding: ViewBinding?,
        alertBannerShowed: Boolean,
    ) {
        setConfigView(binding.framelayoutPackageConfig1, configViewBinding, alertBannerShowed)
    }

    fun setSecondConfig(configViewBinding: ViewBinding?, alertBannerShowed: Boolean?) {
        setConfigView(binding.framelayoutPackageConfig2, configViewBinding, alertBannerShowed)
    }

    /**
     * position selects the placeholder color, used both while loading and on failure;
     * DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
     */
    fun loadImage(imageUrl: String, position: Int = 0) {
        Glide.with(context)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(PlaceholderUtils.getPlaceholderColor(position))
            .error(PlaceholderUtils.getPlaceholderColor(position))
            .into(binding.imageviewPackageFeatures)
    }
}
