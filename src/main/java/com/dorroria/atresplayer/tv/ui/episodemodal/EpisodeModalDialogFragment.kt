/*
 * Shows a full-screen dialog that lets the viewer pick where to start watching: the last episode,
 * the first episode of a season, or the very beginning. The choices come from a WatchResponse
 * carried inside the ErrorData argument. onAttach passes that ErrorData to the view model, and
 * onViewCreated shows one button per available URL. When a last-episode URL exists, onViewCreated
 * also asks the view model to load a preview, which comes back through episodeData to fill the
 * images and texts. Picking a button tracks the choice, returns the chosen URL to the host
 * activity as RESULT_OK and finishes it; Back finishes it with RESULT_CANCELED.
 */
package com.dorroria.atresplayer.tv.ui.episodemodal

import app.analytics.page.WatchSelection
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.entity.TicketVO
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.databinding.EpisodeModalBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import app.model.ErrorData
import app.model.ErrorType
import app.model.WatchResponse
import tracking.ClickTracker
import app.util.CropType
import app.util.applyTicketStyle
import app.util.cropUrl

class EpisodeModalDialogFragment : DialogFragment(), HasAndroidInjector {

    /**
     * Returned by androidInjector, so fragments nested in this dialog are injected through this
     * fragment's injector.
     */
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Assigned in onCreateView; setButtonsVisible, bindImages and bindTexts all read it, so they
     * must run only after the view exists.
     */
    private lateinit var binding: EpisodeModalBinding

    @Named("TV")
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, because the factory is injected in onAttach. Touching this before
     * AndroidSupportInjection.inject runs would throw on the uninitialized lateinit factory.
     */
    private val viewModel: EpisodeModalViewModel by lazy {
        // The provider is scoped to this fragment, so every access within its lifetime returns the
        // same EpisodeModalViewModelImpl instance.
        ViewModelProvider(this, viewModelFactory)
                .get(EpisodeModalViewModelImpl::class.java)
    }

    /**
     * Reads the same "errorkey" entry that newInstance writes; it is null when the fragment has no
     * arguments or the entry is absent.
     */
    private val errorData: ErrorData? by lazy { this.arguments?.get("errorkey") as ErrorData? }

    companion object {
        /**
         * The ErrorData goes into the arguments Bundle, so it is still there when the fragment is
         * recreated and onAttach runs again.
         */
        fun newInstance(errorType: ErrorData): EpisodeModalDialogFragment =
            EpisodeModalDialogFragment().apply {
                arguments = Bundle().apply { putSerializable("errorkey", errorType) }
            }

        /**
         * One value per button: WATCH_LAST for the first button, WATCH_FIRSTBYSEASON for the
         * second, WATCH_FIRST for the third.
         */
        enum class WatchOption { WATCH_LAST, WATCH_FIRST, WATCH_FIRSTBYSEASON }
    }

    /**
     * Returns without doing anything when the fragment is detached. Every branch records its label
     * first, then returns its URL to the host activity and finishes it; the URL is null when no
     * WatchResponse is present.
     */
    private fun handleWatchOption(action: WatchOption) {
        val activitySafe = activity ?: return
        when (action) {
            WatchOption.WATCH_LAST -> {
                trackWatchOption("Último capítulo")
                activitySafe.apply {
                    val response = errorData?.extraSerializableData as? WatchResponse
                    val result = buildResultIntent(response?.lastEpisodeUrl)
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
            }
            // The tracked label depends on isInMainSeason: true gives "Última temporada", while
            // false or null gives "Esta temporada".
            WatchOption.WATCH_FIRSTBYSEASON -> {
                val response = errorData?.extraSerializableData as? WatchResponse
                if (response?.isInMainSeason == true) {
                    trackWatchOption("Última temporada")
                } else {
                    trackWatchOption("Esta temporada")
                }
                activitySafe.apply {
                    val result = buildResultIntent(response?.firstEpisodeBySeasonUrl)
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
            }
            WatchOption.WATCH_FIRST -> {
                trackWatchOption("Desde el principio")
                activitySafe.apply {
                    val response = errorData?.extraSerializableData as? WatchResponse
                    val result = buildResultIntent(response?.firstEpisodeUrl)
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
            }
        }
    }

    /**
     * A hidden button gets no click listener. Each visible button logs the click through
     * ClickTracker before running its WatchOption.
     */
    private fun setButtonsVisible(last: Boolean, season: Boolean, first: Boolean) {
        with(binding) {
            if (last) {
                firstButton.visibility = View.VISIBLE
                firstButton.setOnClickListener {
                    ClickTracker.trackClick(it)
                    handleWatchOption(WatchOption.WATCH_LAST)
                }
            } else {
                firstButton.visibility = View.GONE
            }
            if (season) {
                secondButton.visibility = View.VISIBLE
                secondButton.setOnClickListener {
                    ClickTracker.trackClick(it)
                    handleWatchOption(WatchOption.WATCH_FIRSTBYSEASON)
                }
            } else {
                secondButton.visibility = View.GONE
            }
            if (first) {
                thirdButton.visibility = View.VISIBLE
                thirdButton.setOnClickListener {
                    ClickTracker.trackClick(it)
                    handleWatchOption(WatchOption.WATCH_FIRST)
                }
            } else {
                thirdButton.visibility = View.GONE
            }
        }
    }

    /**
     * The picture is cropped to the oblong format and drawn with corners rounded at radius 9. A
     * null URL hides the view without loading anything; the logo follows the same rule.
     */
    private fun bindImages(urlPicture: String?, urlLogo: String?) {
        with(binding) {
            urlPicture?.let {
                Glide.with(requireContext())
                    .load(it.cropUrl(CropType.CROP_OBLONG))
                    .transform(RoundedCorners(9))
                    .into(iconType)

                this.iconType.visibility = View.VISIBLE
            } ?: run {
                this.iconType.visibility = View.GONE
            }

            urlLogo?.let {
                Glide.with(requireContext())
                    .load(it)
                    .into(channelIcon)

                this.channelIcon.visibility = View.VISIBLE
            } ?: run {
                this.channelIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Both titles are shown only when a picture URL exists; with a null picture they stay hidden
     * even if their text is non-null. The ticket label ignores the picture and depends only on
     * ticket.
     */
    private fun bindTexts(urlPicture: String?, ticket: TicketVO?, videoTitle: String?, formatTitle: String?) {
        with(binding) {
            if (urlPicture != null) {
                formatTitle
                    ?.let {
                        this.formatTitle.text = it
                        this.formatTitle.visibility = View.VISIBLE
                    } ?: run {
                    this.formatTitle.visibility = View.GONE
                }
                videoTitle
                    ?.let {
                        this.videoTitle.text = it
                        this.videoTitle.visibility = View.VISIBLE
                    } ?: run {
                    this.videoTitle.visibility = View.GONE
                }

            } else {
                this.formatTitle.visibility = View.GONE
                this.videoTitle.visibility = View.GONE
            }

            ticket?.let {
                this.ticketLabel.applyTicketStyle(it)
                this.ticketLabel.visibility = View.VISIBLE
            } ?: run {
                this.ticketLabel.visibility = View.GONE
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): ComponentDialog {
        // Uses a fullscreen theme without a title bar; the key listener sends Back presses to
        // onDialogKey.
        return ComponentDialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setOnKeyListener { d, kc, ev -> onDialogKey(d, kc, ev) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): RelativeLayout {

        // Inflated without attaching to container, because the DialogFragment adds the returned
        // root view to the dialog itself.
        binding = EpisodeModalBinding.inflate(layoutInflater, container, false)

        // Replaces the theme's window background with a transparent one, so only the layout's own
        // views are drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return binding.root
    }

    override fun onAttach(context: Context) {
        // setError on the next line is the first use of viewModel, so it must stay after inject.
        AndroidSupportInjection.inject(this)
        arguments?.let {
            // If arguments exist, they must hold an ErrorData under "errorkey"; a missing entry
            // yields null, and the non-null cast then throws.
            viewModel.setError(it.getSerializable("errorkey") as ErrorData)
        }
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the key listener so the dialog stops calling onDialogKey once the view is
        // destroyed.
        dialog?.setOnKeyListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any error type other than WATCH_EPISODE opens ErrorActivity. For example, a failed
        // loadEpisode posts ERROR_UNKNOWN, and this observer then leaves the modal for the error
        // screen.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            if (error.type != ErrorType.WATCH_EPISODE)
                activity?.let { it ->
                    ErrorActivity.startNewTask(it, error)
                }
        }
        (errorData?.extraSerializableData as? WatchResponse).apply {
            // Each button's visibility follows one URL. With no WatchResponse, all three flags are
            // false and every button is hidden.
            setButtonsVisible(this?.lastEpisodeUrl != null, this?.firstEpisodeBySeasonUrl != null, this?.firstEpisodeUrl != null)
        }

        // Fires only after loadEpisode succeeds, so without a last-episode URL the images and
        // texts are never bound.
        viewModel.episodeData.observe(viewLifecycleOwner) {
            bindImages(it.pictureUrl, it.logoUrl)
            bindTexts(it.pictureUrl, it.ticket, it.videoTitle, it.formatTitle)
        }

        // The last-episode preview is only shown (and loaded) when a last episode exists
        (errorData?.extraSerializableData as? WatchResponse).apply {
            this?.lastEpisodeUrl?.let {
                viewModel.loadEpisode(it)
                binding.lastEpisodeContainer.visibility = View.VISIBLE
            } ?: run {
                binding.lastEpisodeContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Satisfies HasAndroidInjector for fragments nested in this dialog.
     */
    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    private fun trackWatchOption(watchOption: String) {
        // The view model adds the loaded episode's details to the event when they are available.
        viewModel.trackEvent(WatchSelection(watchOption))
    }

    /**
     * All three options call this, not only WATCH_LAST. A null URL is stored as a null
     * "EXTRA_RESPONSE" extra.
     */
    private fun buildResultIntent(lastEpisodeUrl: String?): Intent {
        return Intent().apply { putExtra("EXTRA_RESPONSE", lastEpisodeUrl) }
    }

    // Back closes the host activity without a selection
    private fun onDialogKey(d: DialogInterface, kc: Int, ev: KeyEvent): Boolean {
        when {
            // Acting only on ACTION_UP handles each Back press once. ACTION_DOWN and all other
            // keys return false, so the dialog handles them as usual.
            kc == KeyEvent.KEYCODE_BACK && ev.action == KeyEvent.ACTION_UP -> {
                activity?.apply {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                return true
            }
        }

        return false
    }

}
