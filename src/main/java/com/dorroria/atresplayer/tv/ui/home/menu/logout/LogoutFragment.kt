/*
 * Turns the leanback error screen into a logout confirmation. Once the view exists, it removes the
 * stock error button, inflates title, message and button partials into the message's parent
 * layout, then wires the cancel and logout buttons. Cancel goes back through the activity, while
 * logout asks the view model to sign out. Every logout event the view model emits opens the home
 * screen.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.leanback.app.ErrorSupportFragment
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.R.id as RecommendationsIds
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.widget.GenericButton
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import tracking.ClickTracker
import javax.inject.Inject
import javax.inject.Named

class LogoutFragment : ErrorSupportFragment() {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the factory is read only after injection in onCreate; touching it earlier would hit
     * the uninitialized lateinit field.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(LogoutViewModel::class.java) }

    private var cancelButton: GenericButton? = null
    private var logoutButton: GenericButton? = null

    private var messageView: TextView? = null

    companion object {
        fun newInstance() = LogoutFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The injected fields must be set before viewModel is first used, which happens on a
        // logout click.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bindViews must run first, because the click listeners are set on the buttons it finds.
        bindViews()
        setClickListeners()

        observeLogout()
    }

    private fun setClickListeners() {
        cancelButton?.setOnClickListener { onCancelClick(it) }
        logoutButton?.setOnClickListener { onLogoutClick(it) }
    }

    private fun onCancelClick(it: View?) {
        ClickTracker.trackClick(it)
        requireActivity().onBackPressed()
    }

    private fun onLogoutClick(it: View?) {
        ClickTracker.trackClick(it)
        viewModel.performLogout()
    }

    private fun observeLogout() {
        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed; each
        // event, whether from success or failure, starts HomeActivity.
        viewModel.logoutEvents.observe(viewLifecycleOwner, Observer {
            HomeActivity.start(requireActivity())
        })
    }

    private fun bindViews() {
        view?.apply {
            // Replace the default error button with the logout title, message and buttons
            findViewById<Button>(RecommendationsIds.button)?.let{
                (it.parent as LinearLayout).removeView(it)
            }
            // The message view's parent LinearLayout is the target. Inflating with a root appends
            // to it, so title, message and buttons appear in that order after the existing
            // children.
            messageView = findViewById(RecommendationsIds.message)
            (messageView?.parent as? LinearLayout)?.let {
                inflateTitle(it)
                inflateMessage(it)
                inflateButtons(it)
            }
            // Looked up only after inflating, since these buttons come from the buttons partial.
            cancelButton = findViewById(R.id.logout_setting__btn__cancel)
            logoutButton = findViewById(R.id.logout_setting__btn__logout)
        }
    }

    private fun inflateButtons(viewGroup: ViewGroup): View? {
        return LayoutInflater.from(context)
                .inflate(R.layout.partial_btns_logout_config, viewGroup)
    }

    private fun inflateMessage(viewGroup: LinearLayout) {
        LayoutInflater.from(context)
                .inflate(R.layout.partial_message_logout_config, viewGroup)
    }

    private fun inflateTitle(viewGroup: LinearLayout) {
        LayoutInflater.from(context)
                .inflate(R.layout.partial_title_logout_config, viewGroup)
    }
}
