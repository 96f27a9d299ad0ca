/*
 * Shows the concurrent-playback screen on top of the leanback error fragment. It reuses the
 * inherited layout, removes its single button, adds a pair of buttons, then fills the message and
 * buttons from the ConcurrentData that the view model emits. The ConcurrentType argument decides
 * which view model call starts that flow. Each ConcurrentTextType picks one loader, which sets the
 * button labels and listeners. Clicks either finish the host activity with a result code and a
 * TRACK_CONCURRENT_EVENT_TYPE extra, or open profile, profile-creation or purchase screens whose
 * results return through the launchers registered at construction.
 */
package com.dorroria.atresplayer.tv.ui.concurrents

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.leanback.app.ErrorSupportFragment
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.concurrents.ConcurrentActivity.ConcurrentType
import com.dorroria.atresplayer.tv.ui.mustbuy.MustBuyActivity
import com.dorroria.atresplayer.tv.ui.profiles.ProfilesActivity
import com.dorroria.atresplayer.tv.ui.profiles.create.CreateProfileActivity
import com.velrilix.atresplayercore.data.entity.ConcurrentTextType
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import app.analytics.event.FunnelKeys
import tracking.ClickTracker
import javax.inject.Inject
import javax.inject.Named

class ConcurrentFragment : ErrorSupportFragment(), HasAndroidInjector {

    /**
     * Bound in bindViews and null before that, so every loader uses safe calls and does nothing
     * while these are unbound.
     */
    private var messageView: TextView? = null
    private var firstButton: Button? = null
    private var secondButton: Button? = null

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Suppress("MemberVisibilityCanBePrivate")
    @Inject @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Exposed through the contract type but built as ConcurrentViewModel by the injected factory;
     * the delegate is lazy, so its first access must come after onAttach has injected
     * viewModelFactory.
     */
    private val viewModel: ConcurrentViewModelContract by viewModels<ConcurrentViewModel> { viewModelFactory }

    /**
     * Registered as property initializers because registerForActivityResult must be called before
     * the fragment reaches CREATED; each result goes to the matching on...Result callback.
     */
    private val profilesLauncher = registerForActivityResult(StartActivityForResult(), ::onProfilesResult)
    private val mustBuyLauncher = registerForActivityResult(StartActivityForResult(), ::onMustBuyResult)
    private val createProfileLauncher = registerForActivityResult(StartActivityForResult(), ::onCreateProfileResult)

    companion object Factory {
        private val TAG = ConcurrentFragment::class.java.simpleName

        // The argument key must match the one getConcurrentType reads back, or the screen falls
        // back to STOPPED.
        fun create(concurrentType: ConcurrentType) = ConcurrentFragment().apply {
            arguments = bundleOf("CONCURRENT_TYPE_ARG_KEY" to concurrentType)
        }

        // Same as create, kept as a second entry point.
        fun newInstance(concurrentType: ConcurrentType) = create(concurrentType)
    }

    /**
     * Lets child fragments of this one be injected from childFragmentInjector.
     */
    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any
        // superclass or child work that may need them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The non-null assertion relies on ErrorSupportFragment always returning its own layout;
        // only the inherited message text is re-aligned here.
        return super.onCreateView(inflater, container, savedInstanceState)!!.apply {
            findViewById<TextView>(R.id.message)?.apply {
                textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are added before bindViews, but LiveData delivers only once the view
        // lifecycle is started, which is after onViewCreated has bound the buttons.
        viewModel.concurrentData.observe(viewLifecycleOwner, { showConcurrentData(it) })
        // Errors are only logged; the screen shows nothing for them.
        viewModel.error.observe(viewLifecycleOwner, { Logger2.debugLogger.withTag("PRUEBA").info("Se han terminado los intentos" + ": " + it) })
        bindViews()
        // EXCEEDED asks the view model to work out the profile options, STOPPED asks for the
        // exceeded message, and any other type starts nothing.
        when (getConcurrentType()) {
            ConcurrentType.EXCEEDED -> viewModel.checkProfileConcurrentOptions()
            ConcurrentType.STOPPED -> viewModel.showExceededMessage()
            else -> {}
        }
    }

    private fun bindViews() {
        view?.findViewById<ImageView>(R.id.image)?.let {
            // Resizes the inherited icon to the dimensions used for this screen.
            it.layoutParams.height = it.resources.getDimensionPixelSize(R.dimen.height_error_icon)
            it.layoutParams.width = it.resources.getDimensionPixelSize(R.dimen.width_error_icon)
        }
        // Drops the inherited single button; the cast assumes its parent is a LinearLayout and
        // throws if it is not.
        view?.findViewById<Button>(R.id.button)?.let {
            (it.parent as LinearLayout).removeView(it)
        }
        messageView = view?.findViewById(R.id.message)
        messageView?.maxLines = 6
        (messageView?.parent as? LinearLayout)?.apply {
            // Appends partial_double_buttons to the message's container, so first_button and
            // second_button come after the message; if the parent is not a LinearLayout nothing is
            // added and both buttons stay null.
            inflateDoubleButtons()
        }
        firstButton = view?.findViewById(R.id.first_button)
        secondButton = view?.findViewById(R.id.second_button)
        applyBackground()
    }

    private fun ViewGroup.inflateDoubleButtons() : View {
        // Passing this as root attaches the inflated layout and returns the root, not the new
        // buttons.
        return LayoutInflater.from(this@ConcurrentFragment.context).inflate(R.layout.partial_double_buttons, this)
    }

    private fun applyBackground() {
        val value = context?.obtainStyledAttributes(intArrayOf(R.attr.appBackground))?.let {
            // Falls back to 0 when the theme lacks appBackground; setBackgroundResource(0) then
            // clears the background.
            val res = it.getResourceId(0, 0)
            // The TypedArray is recycled before the id is used, as obtainStyledAttributes
            // requires.
            it.recycle()
            res
        }
        value?.let { view?.setBackgroundResource(it) }
    }

// Click Listeners
    private fun acceptClickListener(): View.OnClickListener {
        return View.OnClickListener { onAcceptClick(it) }
    }

    private fun onAcceptClick(v: View) {
        ClickTracker.track(v)
        Logger2.debugLogger.withTag(TAG).debug("accept click")
        // Accept counts as the KO outcome, not as a cancel.
        finishWithKo()
    }

    private fun subscriptionClickListener(): View.OnClickListener {
        return View.OnClickListener { onSubscriptionClick(it) }
    }

    private fun onSubscriptionClick(v: View) {
        ClickTracker.track(v)
        Logger2.debugLogger.withTag(TAG).debug("subscription click")
        openSubscription()
    }

    private fun cancelClickListener(): View.OnClickListener {
        return View.OnClickListener { onCancelClick(it) }
    }

    private fun onCancelClick(v: View) {
        ClickTracker.track(v)
        Logger2.debugLogger.withTag(TAG).debug("cancel click")
        finishWithCancel()
    }

    private fun changeProfileClickListener(): View.OnClickListener {
        return View.OnClickListener { onChangeProfileClick(it) }
    }

    private fun onChangeProfileClick(v: View) {
        ClickTracker.track(v)
        Logger2.debugLogger.withTag(TAG).debug("change profile click")
        openChangeProfile()
    }

    private fun createProfileClickListener(): View.OnClickListener {
        return View.OnClickListener { onCreateProfileClick(it) }
    }

    private fun onCreateProfileClick(v: View) {
        ClickTracker.track(v)
        Logger2.debugLogger.withTag(TAG).debug("create profile click")
        openCreateProfile()
    }

    private fun stopPlaybackClickListener(): View.OnClickListener {
        return View.OnClickListener { onStopPlaybackClick(it) }
    }

    private fun onStopPlaybackClick(v: View) {
        ClickTracker.track(v)
        Logger2.debugLogger.withTag(TAG).debug("stop playback click")
        finishWithOk()
    }

//Loaders
    private fun loadExceededOptions() {
        Logger2.debugLogger.withTag(TAG).debug("load exceeded playback")
        firstButton?.text = getString(R.string.concurrent_accept_button_text)
        // Only the exceeded case hides the second button and leaves a single accept action.
        secondButton?.visibility = View.GONE
        firstButton?.setOnClickListener(acceptClickListener())
    }

    private fun loadChangeProfileOptions() {
        Logger2.debugLogger.withTag(TAG).debug("load change profile options")
        firstButton?.text = getString(R.string.concurrent_change_profile_button_text)
        secondButton?.text = getString(R.string.concurrent_stop_playback_button_text)
        firstButton?.setOnClickListener(changeProfileClickListener())
        secondButton?.setOnClickListener(stopPlaybackClickListener())
    }

    private fun loadCreateProfileOptions() {
        Logger2.debugLogger.withTag(TAG).debug("load add profile options")
        firstButton?.text = getString(R.string.concurrent_create_profile_button_text)
        secondButton?.text = getString(R.string.concurrent_stop_playback_button_text)
        firstButton?.setOnClickListener(createProfileClickListener())
        secondButton?.setOnClickListener(stopPlaybackClickListener())
    }

    private fun loadCreateOrChangeProfileOptions() {
        Logger2.debugLogger.withTag(TAG).debug("load add or change profile options")
        // The label offers create or change, but the click opens the profile list; creating a
        // profile is reached from there through onProfilesResult.
        firstButton?.text = getString(R.string.concurrent_create_or_change_profile_button_text)
        secondButton?.text = getString(R.string.concurrent_stop_playback_button_text)
        firstButton?.setOnClickListener(changeProfileClickListener())
        secondButton?.setOnClickListener(stopPlaybackClickListener())
    }

    private fun loadSubscribeOptions() {
        Logger2.debugLogger.withTag(TAG).debug("load buy package options")
        firstButton?.text = getString(R.string.concurrent_subscription_button_text)
        secondButton?.text = getString(R.string.concurrent_stop_playback_button_text)
        firstButton?.setOnClickListener(subscriptionClickListener())
        secondButton?.setOnClickListener(stopPlaybackClickListener())
    }

    /**
     * Still reached from showConcurrentData for NOT_AVAILABLE, where stop playback comes first and
     * cancel second.
     */
    @Deprecated("Not use", ReplaceWith("loadChangeProfile(), loadCreateProfile(), loadCreateOrChangeProfile() or loadBuyPackage()"))
    private fun loadNotAvailableOptions() {
        Logger2.debugLogger.withTag(TAG).debug("load not available concurrent")
        firstButton?.text = getString(R.string.concurrent_stop_playback_button_text)
        secondButton?.text = getString(R.string.concurrent_cancel_button_text)
        firstButton?.setOnClickListener(stopPlaybackClickListener())
        secondButton?.setOnClickListener(cancelClickListener())
    }

    private fun loadCommonView(concurrentText: String) {
        Logger2.debugLogger.withTag(TAG).debug("load common view")
        // setImageDrawable and setMessage are the ErrorSupportFragment setters that fill the
        // inherited image and message views.
        setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_error_exclamation, null))
        setMessage(concurrentText)
    }


// Utils
    private fun showConcurrentData(data: ConcurrentData) {
        // The message and icon are set for every data type, and the buttons only for the listed
        // ones; an unlisted type keeps whatever labels and listeners were set before.
        loadCommonView(data.concurrentText)
        when (data.concurrentTextType) {
            ConcurrentTextType.CHANGE_PROFILE -> loadChangeProfileOptions()
            ConcurrentTextType.CREATE_PROFILE -> loadCreateProfileOptions()
            ConcurrentTextType.CREATE_CHANGE_PROFILE -> loadCreateOrChangeProfileOptions()
            ConcurrentTextType.SUBSCRIBE -> loadSubscribeOptions()
            ConcurrentTextType.EXCEEDED -> loadExceededOptions()
            ConcurrentTextType.NOT_AVAILABLE -> loadNotAvailableOptions()
            else -> {}
        }
    }

    private fun finishWithOk() {
        activity?.let {
            // The extra goes on the activity's own launching intent, which is then returned as the
            // result data; a null intent sends the result code with no data.
            val intent = it.intent?.also { it.putExtra("TRACK_CONCURRENT_EVENT_TYPE", "OK") }
            // RESULT_FIRST_USER is how the caller can tell stop playback apart from both cancel
            // paths.
            it.setResult(Activity.RESULT_FIRST_USER, intent)
            it.finish()
        }
    }

    private fun finishWithCancel() {
        activity?.let {
            val intent = it.intent?.also { it.putExtra("TRACK_CONCURRENT_EVENT_TYPE", "Cancel") }
            // Cancel and KO both return RESULT_CANCELED, so the caller can only tell them apart by
            // the "Cancel" or "KO" extra.
            it.setResult(Activity.RESULT_CANCELED, intent)
            it.finish()
        }
    }

    private fun finishWithKo() {
        activity?.let {
            val intent = it.intent?.also { it.putExtra("TRACK_CONCURRENT_EVENT_TYPE", "KO") }
            it.setResult(Activity.RESULT_CANCELED, intent)
            it.finish()
        }
    }

    /**
     * requireArguments throws if the fragment was built without arguments; a missing or
     * differently typed value yields STOPPED.
     */
    private fun getConcurrentType(): ConcurrentType = requireArguments().getSerializable("CONCURRENT_TYPE_ARG_KEY") as? ConcurrentType
            ?: ConcurrentType.STOPPED

    /**
     * Does nothing when the fragment is detached and context is null.
     */
    private fun openChangeProfile() = context?.let { ProfilesActivity.launch(it, profilesLauncher) }

    private fun openCreateProfile() = context?.let {
        // Metrics are sent only when a context exists, and always before the creation screen
        // opens.
        viewModel.sendLaunchMetrics()
        CreateProfileActivity.launch(it, createProfileLauncher)
    }

    /**
     * The purchase screen is reported with the CONCURRENTS access point, and its result returns to
     * onMustBuyResult.
     */
    private fun openSubscription() = activity?.let { MustBuyActivity.startForResult(it, FunnelKeys.AccessPoint.CONCURRENTS, mustBuyLauncher) }

// Callbacks
    private fun onMustBuyResult(result: ActivityResult) {
        // The result code is ignored: whatever the purchase screen returns, this screen reports
        // RESULT_OK with "OK" and finishes.
        activity?.let {
            val intent = it.intent?.also { it.putExtra("TRACK_CONCURRENT_EVENT_TYPE", "OK") }
            it.setResult(Activity.RESULT_OK, intent)
        }
        activity?.finish()
    }

    private fun onProfilesResult(result: ActivityResult) {
        when (result.resultCode) {
            // RESULT_OK from the profile list opens profile creation, and RESULT_OK from creation
            // opens the list again, so the two can alternate; any other code ends the screen with
            // the Cancel outcome.
            Activity.RESULT_OK -> openCreateProfile()
            else -> finishWithCancel()
        }
    }

    private fun onCreateProfileResult(result: ActivityResult) {
        when (result.resultCode) {
            // For example, the user creates a profile and returns RESULT_OK, so the profile list
            // opens to choose it; backing out of that list then returns a non-OK code and finishes
            // with "Cancel".
            Activity.RESULT_OK -> openChangeProfile()
            else -> finishWithCancel()
        }
    }
}
