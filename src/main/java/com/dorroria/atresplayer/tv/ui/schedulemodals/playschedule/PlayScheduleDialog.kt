/*
 * Shows a full-screen dialog about one EPG program that is passed in through the fragment
 * arguments, and fills in its header, images, description and two action buttons. newInstance
 * stores the program in a Bundle, and the program is read lazily from it once onViewCreated runs.
 * onCreateView creates the binding, and onViewCreated then calls bindHeader, loadImages,
 * showDescription and bindActions in that order. The order matters because showDescription sets
 * the watch button label, and bindActions may replace that label afterwards.
 */
package com.dorroria.atresplayer.tv.ui.schedulemodals.playschedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.analytics.event.FunnelKeys
import app.databinding.FragmentPlayScheduleModalBinding
import app.model.EPGProgramVO
import app.model.ImageList as RowImages
import app.util.CropType
import app.util.cropUrl
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.bumptech.glide.Glide
import tracking.ClickTracker
import player.media.MediaItemType

/**
 * PlayScheduleDialog is a [DialogFragment] showing basic information about a program.
 * It also offers actions to open the program's format detail and to play the episode.
 */
class PlayScheduleDialog : DialogFragment() {

    companion object {
        private const val IS_STARTED_KEY = "IS_STARTED_KEY"
        private const val PROGRAM_KEY = "PROGRAM_KEY"

        /**
         * Puts the data in the fragment arguments, which the system restores when it recreates the
         * fragment, so the dialog should be built through this method.
         */
        fun newInstance(isPastProgram: Boolean, program: EPGProgramVO): PlayScheduleDialog =
            PlayScheduleDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_STARTED_KEY, isPastProgram)
                    putParcelable(PROGRAM_KEY, program)
                }
            }
    }

    /**
     * Assigned in onCreateView, so reading it before the view is created throws.
     */
    private lateinit var binding: FragmentPlayScheduleModalBinding
    /**
     * A non-null cast, so the first read throws if the dialog was built without a program under
     * PROGRAM_KEY.
     */
    private val program by lazy { arguments?.get(PROGRAM_KEY) as EPGProgramVO }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Inflate the layout for this fragment
        binding = FragmentPlayScheduleModalBinding.inflate(
            layoutInflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindHeader(
            logoUrl = program.programLogoUrl,
            programTitle = program.title,
            episodeTitle = program.episodeTitle
        )

        loadImages(
            backgrounds = program.posterArts,
            channelUrl = program.channelImageUrl,
            logoUrl = program.programLogoUrl
        )
        showDescription(program.description)
        bindActions()
    }

    /**
     * A fullscreen theme with no title bar, so the inflated layout fills the screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): ComponentDialog {
        return ComponentDialog(
            requireContext(),
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
    }

    private fun bindActions(): Unit = binding.run {
        moreContentButton.apply {
            // The button is hidden only when both links are empty. Otherwise formatLink wins and
            // contentLink is the fallback: with formatLink "" and contentLink "x", the detail
            // screen opens "x".
            if (program.formatLink.isEmpty() and program.contentLink.isEmpty())
                visibility = View.GONE
            else {
                setOnClickListener {
                    ClickTracker.onViewClicked(it)
                    activity?.let { activity ->
                        FormatDetailActivity.startWithTransition(
                            activity,
                            formatUrl = program.formatLink.ifEmpty { program.contentLink },
                            null,
                            false
                        )
                    }
                }
                // Focus starts on this button only when it is visible.
                requestFocus()
            }
        }

        watchButton.apply {
            // If the fragment is not attached to an activity, the watch button keeps its layout
            // defaults and gets no click listener.
            activity?.let { act ->
                var episodeId = program.recording

                // Episode content links are played directly instead of the recording
                if (program.contentLink
                        .contains("episode", true)
                ) {
                    // Replaces the watch_recording label that showDescription set earlier. For a
                    // contentLink containing "Episode", the label becomes watch_chapter and the
                    // player receives contentLink.
                    setTextBtn(act.getString(R.string.watch_chapter))
                    episodeId = program.contentLink
                }

                // Hidden when there is no recording and no episode link.
                if (episodeId.isEmpty()) visibility = View.GONE

                setOnClickListener { view ->
                    ClickTracker.onViewClicked(view)
                    // Launches with type EPISODE whether episodeId holds the recording or the
                    // content link.
                    PlayerActivity.launch(
                        context = act,
                        videoPageUrl = episodeId,
                        videoType = MediaItemType.EPISODE,
                        accessPointValue = FunnelKeys.AccessPoint.EPISODE,
                    )
                }
            }
        }
    }

    private fun loadImages(backgrounds: RowImages?, channelUrl: String?, logoUrl: String?) {
        binding.apply {
            // When the image list, or its horizontal clean image, is null, Glide receives a null
            // model for the background.
            Glide.with(requireContext()).load(
                backgrounds?.getHorizontalClean()
                    ?.cropUrl(cropType = CropType.CROP_OBLONG)
            ).into(playScheduleBackground)
            Glide.with(requireContext()).load(channelUrl).into(channelPicture)
        }
    }

    private fun showDescription(description: String?) {
        // A null description shows as empty text.
        binding.programDescription.text = description
        context?.let {
            // Default label. bindActions runs afterwards and may overwrite it for episode links.
            binding.watchButton.setTextBtn(
                it.getString(
                R.string.watch_recording)
            )
        }
    }

    private fun bindHeader(logoUrl: String?, programTitle: String?, episodeTitle: String?) {
        binding.apply {
            // With a logo, the logo takes the place of the program title, and the text view shows
            // the episode title or is hidden if there is none. Without a logo, the program title
            // is shown as text.
            logoUrl?.let {
                programLogo.visibility = View.VISIBLE
                episodeTitle?.let {
                    this.programTitle.visibility = View.VISIBLE
                    this.programTitle.text = episodeTitle
                } ?: run {
                    this.programTitle.visibility = View.GONE
                }
                // Shows channel_default when the logo fails to load.
                Glide.with(root.context).load(it)
                    .error(R.drawable.channel_default).dontAnimate()
                    .into(programLogo)
            } ?: run {
                programLogo.visibility = View.GONE
                this.programTitle.visibility = View.VISIBLE
                this.programTitle.text = programTitle
            }
        }
    }
}
