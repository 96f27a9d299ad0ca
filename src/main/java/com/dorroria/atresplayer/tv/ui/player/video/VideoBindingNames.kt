/*
 * Gives the player layout's views the names VideoFragment reads them by. Most getters return the
 * binding's own field, so a read costs nothing and always follows the current binding. Two views
 * have no binding field and are found by id under the root view.
 */
package com.dorroria.atresplayer.tv.ui.player.video

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dorroria.atresplayer.tv.R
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

/**
 * The playback controls live in this container, not in the video view.
 */
internal val FragmentPlayerBinding.fragmentPlaybackControls: FragmentContainerView get() = playerButtons

internal val FragmentPlayerBinding.framelayoutAdContainer: FrameLayout get() = adContainer

internal val FragmentPlayerBinding.framelayoutAds: FrameLayout get() = adPlayerContainer

/**
 * Of the three ad frames, this one maps to the pause-ad container; framelayoutAds is the ad
 * player's frame and framelayoutAdContainer the plain ad container.
 */
internal val FragmentPlayerBinding.layoutAdsContainer: FrameLayout get() = adPauseContainer

internal val FragmentPlayerBinding.textviewAdCountdown: TextView get() = adLabelText

/**
 * The root's view tree is searched again on each read; nothing is held between reads.
 */
internal val FragmentPlayerBinding.viewChannelBackground: View get() = root.findViewById(R.id.view_channel_background)

internal val FragmentPlayerBinding.viewAdClick: View get() = root.findViewById(R.id.view_ad_click)
