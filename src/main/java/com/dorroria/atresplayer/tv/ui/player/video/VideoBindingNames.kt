package com.dorroria.atresplayer.tv.ui.player.video

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentContainerView
import app.databinding.FragmentPlayerBinding
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.devbrackets.android.exomedia.ui.widget.SubtitleTextView

/**
 * The player layout's views under the names VideoFragment uses for them.
 */
internal val FragmentPlayerBinding.emVideoview: EMVideoView get() = videoView

internal val FragmentPlayerBinding.textviewSubtitles: SubtitleTextView get() = subtitlesText

internal val FragmentPlayerBinding.imageviewChannel: AppCompatImageView get() = channelDogImage

internal val FragmentPlayerBinding.framelayoutVideoPlayersettings: FrameLayout get() = playerSettingsContainer

internal val FragmentPlayerBinding.framelayoutRecommendations: FragmentContainerView get() = recommendedFragment

internal val FragmentPlayerBinding.fragmentPlaybackControls: FragmentContainerView get() = playerButtons
