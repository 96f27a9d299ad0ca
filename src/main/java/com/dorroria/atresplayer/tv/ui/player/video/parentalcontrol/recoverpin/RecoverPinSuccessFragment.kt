/*
 * Shows a leanback error-style screen that confirms PIN recovery, with a resized icon, a message
 * whose tail is set in smaller text, and one button. Dagger injects the fragment in onAttach. The
 * view model is then built lazily through the TV-named factory the first time onViewCreated reads
 * it. A button click is tracked and passed to the view model as a close request, and the CLOSE
 * event it emits makes the fragment finish its host activity.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.app.ErrorSupportFragment
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.util.NavigationTarget
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import tracking.ClickTracker
import javax.inject.Inject
import javax.inject.Named

class RecoverPinSuccessFragment : ErrorSupportFragment(), HasAndroidInjector {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The lazy delegate means viewModelFactory is read only after injection in onAttach, because
     * reading the lateinit field earlier throws.
     */
    private val viewModel: RecoverPinViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(DefaultRecoverPinViewModel::class.java)
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = view.findViewById<ImageView>(R.id.image)
        image.layoutParams.height = resources.getDimensionPixelSize(R.dimen.height_error_icon)
        image.layoutParams.width = resources.getDimensionPixelSize(R.dimen.width_error_icon)
        setMessage(buildMessageSpannable())
        setButtonText(resources.getString(viewModel.buttonTextRes))
        val icon = ResourcesCompat.getDrawable(resources, viewModel.icon, null)
        setImageDrawable(icon)
        // Because the observer is tied to viewLifecycleOwner, delivery stops once the view is
        // destroyed; any target other than CLOSE is only logged.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { target ->
            when (target) {
                NavigationTarget.CLOSE -> {
                    activity?.finish()
                }
                else -> Logger2.d("RecoverPinSuccessFragment:Navigation:%s not valid", target.name)
            }
        }
        setButtonClickListener {
            onCloseClicked(it)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    private fun onCloseClicked(view: View) {
        ClickTracker.trackClick(view)
        viewModel.onCloseRequested()
    }

    private fun buildMessageSpannable(): SpannableString {
        val spannableMessage = SpannableString(resources.getString(R.string.recover_pin_message))
        val spannableText = resources.getString(R.string.recover_pin_message_spannable)
        // Sets text at 70% size from the first occurrence of the spannable substring to the end of
        // the message; for a 40-character message with the substring starting at index 25,
        // characters 25 to 39 are shrunk.
        spannableMessage.setSpan(RelativeSizeSpan(0.7f), spannableMessage.indexOf(spannableText), resources.getString(R.string.recover_pin_message).length, 0)
        return spannableMessage
    }
}
