/*
 * Shows the program currently on air, passed in through the arguments, as a full-screen dialog
 * that lets the viewer play it live or from the start. newInstance puts the program into the
 * argument bundle. onCreate injects dependencies and gets the presenter from the injected factory.
 * onViewCreated binds the titles, images, times and progress, then observes the presenter's
 * start-over state and asks it to load the live URL, so the buttons are set up only once that
 * state arrives. If the program argument is missing, nothing is bound and no button is set up.
 */
package com.dorroria.atresplayer.tv.ui.schedulemodals.playnow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.ComponentDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.event.FunnelKeys
import app.databinding.PlayNowModalBinding
import app.model.EPGProgramVO
import app.model.ImageList
import app.util.CropType
import app.util.cropUrl
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.util.DateUtils
import com.bumptech.glide.Glide
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import tracking.ClickTracker
import javax.inject.Inject
import javax.inject.Named
import player.media.MediaItemType

class PlayNowFragment : DialogFragment(), HasAndroidInjector {
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var presenter: PlayNowPresenter
    private lateinit var binding: PlayNowModalBinding
    /**
     * Read once, on first use. It is null when the key is absent or the stored value is not an
     * EPGProgramVO.
     */
    private val programNow: EPGProgramVO? by lazy {
        arguments?.get("PROGRAM_NOW_KEY") as? EPGProgramVO
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): RelativeLayout {
        binding = PlayNowModalBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Injection must run first because viewModelFactory is an injected lateinit. The ViewModel
        // is scoped to this fragment, so it survives configuration changes.
        presenter = ViewModelProvider(this, viewModelFactory).get(PlayNowViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        programNow?.also { program ->
            bindTitles(program.programLogoUrl, program.title, program.episodeTitle)
            loadImages(program.posterArts, program.channelImageUrl, program.programLogoUrl)
            bindSchedule(program.description, program.startTimeMillis, program.endTimeMillis)
            updateProgress(program.startTimeMillis, program.endTimeMillis)
            // Tied to the view lifecycle, so the observer is removed when the view is destroyed. A
            // re-created view gets the latest value again and rebuilds the buttons.
            presenter.getStartOverState().observe(viewLifecycleOwner, Observer { isStartOver -> setupButtons(isStartOver) })
            presenter.loadLiveUrl(program.liveUrl)
        }
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    /**
     * Uses a full-screen theme with no title bar, so the modal covers the whole screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): ComponentDialog {
        return ComponentDialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    /**
     * The continue button is always shown. The second button either plays the program from its
     * start or, when start-over is unavailable, becomes a "more content" link. That link is shown
     * only if formatLink is non-empty; otherwise the button keeps the visibility it has in the
     * layout.
     */
    private fun setupButtons(isStartOver: Boolean) {
        with(binding.continueWatchingButton) {
            visibility = View.VISIBLE
            setOnClickListener {
                ClickTracker.trackClick(it)
                presenter.trackLaunch(true, programNow?.title)
                PlayerActivity.launch(requireContext(), programNow!!.liveUrl, MediaItemType.LIVE, FunnelKeys.AccessPoint.EPG)
                dismiss()
            }
            // Puts the remote's initial focus on the live option.
            requestFocus()
        }

        with(binding.fromStartButton) {
            if (isStartOver) {
                visibility = View.VISIBLE
                setOnClickListener {
                    ClickTracker.trackClick(it)
                    presenter.trackLaunch(false, programNow?.title)
                    PlayerActivity.launch(requireContext(), programNow!!.liveUrl, MediaItemType.LIVE_STAROVER, FunnelKeys.AccessPoint.EPG)
                    dismiss()
                }
            } else {
                // Relabels the button and drops its start icon so it no longer reads as a play
                // action.
                context?.also {
                    setTextBtn(it.getString(R.string.more_content))
                    setIconStart(null)
                }
                if (!programNow?.formatLink.isNullOrEmpty()) {
                    visibility = View.VISIBLE
                    // Unlike the play buttons, this one opens format detail without dismissing the
                    // dialog.
                    setOnClickListener {
                        ClickTracker.trackClick(it)
                        activity?.also {
                            FormatDetailActivity.startWithTransition(it, programNow?.formatLink, null, false)
                        }
                    }
                }
            }
        }
    }

    private fun loadImages(backgrounds: ImageList?, channelUrl: String?, logoUrl: String?) {
        var cropHigh: String? = backgrounds?.getHorizontalClean()?.cropUrl(CropType.CROP_OBLONG)
        Glide.with(requireContext())
                .load(cropHigh)
                .into(binding.scheduleBackground)

        Glide.with(requireContext())
                .load(channelUrl)
                .into(binding.channelPicture)
    }

    /**
     * Update progress bar with the elapsed percentage of the program
     */
    private fun updateProgress(startTime: Long, endTime: Long) {
        // Elapsed share of the slot as a percentage. For example, start 10:00 and end 11:00 give a
        // span of 3,600,000 ms; at 10:15, 900,000 * 100 / 3,600,000 = 25. The multiply comes
        // before the divide, in Long, so the integer division does not truncate to zero.
        binding.progressBar.progress = ((System.currentTimeMillis() - startTime) * 100 / (endTime - startTime)).toInt()
    }

    private fun bindSchedule(description: String, startTime: Long, endTime: Long) {
        binding.descriptionText.text = description

        // Formats in 24-hour hours and minutes.
        binding.startTimeText.text = DateUtils.formatTimestamp(startTime, "HH:mm")
        binding.endTimeText.text = DateUtils.formatTimestamp(endTime, "HH:mm")
    }

    private fun bindTitles(logoUrl: String?, title: String?, episodeTitle: String?) {
        // With a logo URL, the logo image stands in for the program title, and the text line shows
        // the episode title or is hidden if there is none. Without a logo, the logo is hidden and
        // the text line shows the program title.
        logoUrl?.also {
            binding.logo.visibility = View.VISIBLE
            episodeTitle?.also { _ ->
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = episodeTitle
            } ?: run {
                binding.titleText.visibility = View.GONE
            }
            Glide.with(binding.root.context)
                    .load(it)
                    .error(R.drawable.channel_default)
                    .dontAnimate()
                    .into(binding.logo)
        } ?: run {
            binding.logo.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = title
        }
    }

    companion object {
        /**
         * bundleOf accepts a null program, which leaves the dialog unbound. A non-null
         * EPGProgramVO must be a type bundleOf can store, or bundleOf throws
         * IllegalArgumentException.
         */
        fun newInstance(program: EPGProgramVO?): PlayNowFragment {
            val fragment = PlayNowFragment()
            fragment.arguments = bundleOf(
                    "PROGRAM_NOW_KEY" to program
            )
            return fragment
        }
    }
}
