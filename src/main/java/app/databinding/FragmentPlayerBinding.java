/*
 * Binds the fragment_player layout, which holds the video view, subtitle text, ad containers and
 * labels, skip-ad controls, channel images, an info layout and two fragment container views.
 * inflate creates the layout detached, optionally attaches it, and passes the root to bind, and
 * bind may also be given a root that was inflated elsewhere. bind resolves sixteen required
 * children in id-name order and throws at the first absent one, so every public field of a
 * returned binding refers to a found view. The root must be a FrameLayout because bind casts it to
 * one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.player.video.info.InfoLayout;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.devbrackets.android.exomedia.ui.widget.SubtitleTextView;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout adPauseContainer;

  @NonNull
  public final FrameLayout adPlayerContainer;

  @NonNull
  public final TextView adLabelText;

  @NonNull
  public final AppCompatImageView atresPlayerDogImage;

  @NonNull
  public final AppCompatImageView channelDogImage;

  @NonNull
  public final InfoLayout infoLayout;

  @NonNull
  public final Button milestonePlayerButton;

  /**
   * Bound from the id fragment_video_controls. The field name and the id differ, so search by id
   * when tracing this view in the layout.
   */
  @NonNull
  public final FragmentContainerView playerButtons;

  @NonNull
  public final FrameLayout playerSettingsContainer;

  @NonNull
  public final FragmentContainerView recommendedFragment;

  @NonNull
  public final FrameLayout skipAdContainer;

  @NonNull
  public final TextView skipAdNowText;

  @NonNull
  public final TextView skipAdWithTimeText;

  /**
   * A SubtitleTextView from the ExoMedia widget package, looked up the same way as the plain text
   * views.
   */
  @NonNull
  public final SubtitleTextView subtitlesText;

  /**
   * EMVideoView comes from the ExoMedia library's widget package; bind only locates it and does
   * not configure playback.
   */
  @NonNull
  public final EMVideoView videoView;

  /**
   * Private: bind is the only caller, and it passes the views in field order, not lookup order.
   */
  private FragmentPlayerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull FrameLayout adPauseContainer, @NonNull FrameLayout adPlayerContainer,
      @NonNull TextView adLabelText, @NonNull AppCompatImageView atresPlayerDogImage,
      @NonNull AppCompatImageView channelDogImage, @NonNull InfoLayout infoLayout,
      @NonNull Button milestonePlayerButton, @NonNull FragmentContainerView playerButtons,
      @NonNull FrameLayout playerSettingsContainer,
      @NonNull FragmentContainerView recommendedFragment, @NonNull FrameLayout skipAdContainer,
      @NonNull TextView skipAdNowText, @NonNull TextView skipAdWithTimeText,
      @NonNull SubtitleTextView subtitlesText, @NonNull EMVideoView videoView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adPauseContainer = adPauseContainer;
    this.adPlayerContainer = adPlayerContainer;
    this.adLabelText = adLabelText;
    this.atresPlayerDogImage = atresPlayerDogImage;
    this.channelDogImage = channelDogImage;
    this.infoLayout = infoLayout;
    this.milestonePlayerButton = milestonePlayerButton;
    this.playerButtons = playerButtons;
    this.playerSettingsContainer = playerSettingsContainer;
    this.recommendedFragment = recommendedFragment;
    this.skipAdContainer = skipAdContainer;
    this.skipAdNowText = skipAdNowText;
    this.skipAdWithTimeText = skipAdWithTimeText;
    this.subtitlesText = subtitlesText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached while still letting parent provide layout parameters. The
    // addView call is what attaches it, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so when a lookup returns null and breaks out, id still
    // holds that view's id for the error message.
    missingId: {
      // The video view is checked first only because em_videoview sorts first among the ids;
      // lookups follow id-name order throughout.
      id = R.id.em_videoview;
      EMVideoView videoView = (EMVideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.exomedia_controls_milestone_player_button;
      Button milestonePlayerButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (milestonePlayerButton == null) {
        break missingId;
      }

      id = R.id.fragment_recommended;
      FragmentContainerView recommendedFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (recommendedFragment == null) {
        break missingId;
      }

      id = R.id.fragment_video_controls;
      FragmentContainerView playerButtons = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (playerButtons == null) {
        break missingId;
      }

      id = R.id.framelayout_ad_container;
      FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.framelayout_ad_player_container;
      FrameLayout adPlayerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adPlayerContainer == null) {
        break missingId;
      }

      id = R.id.framelayout_video_playersettings;
      FrameLayout playerSettingsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsContainer == null) {
        break missingId;
      }

      id = R.id.imageview_video_atresplayerdog;
      AppCompatImageView atresPlayerDogImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (atresPlayerDogImage == null) {
        break missingId;
      }

      id = R.id.imageview_video_channeldog;
      AppCompatImageView channelDogImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelDogImage == null) {
        break missingId;
      }

      id = R.id.infolayout_video;
      InfoLayout infoLayout = (InfoLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // Found under the id layout_ad_pause_container, the one ad container whose id lacks the
      // framelayout prefix, which is why it is looked up after the info layout.
      id = R.id.layout_ad_pause_container;
      FrameLayout adPauseContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adPauseContainer == null) {
        break missingId;
      }

      id = R.id.skip_ad_container;
      FrameLayout skipAdContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (skipAdContainer == null) {
        break missingId;
      }

      id = R.id.skip_ad_now_textview;
      TextView skipAdNowText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipAdNowText == null) {
        break missingId;
      }

      id = R.id.skip_ad_with_time_textview;
      TextView skipAdWithTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipAdWithTimeText == null) {
        break missingId;
      }

      id = R.id.textview_player_subtitles;
      SubtitleTextView subtitlesText = (SubtitleTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitlesText == null) {
        break missingId;
      }

      id = R.id.textview_video_adlabel;
      TextView adLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adLabelText == null) {
        break missingId;
      }

      // Only reached once all sixteen lookups returned a view. The FrameLayout cast throws
      // ClassCastException if the layout root is of another type.
      return new FragmentPlayerBinding((FrameLayout) rootView, adContainer, adPauseContainer,
          adPlayerContainer, adLabelText, atresPlayerDogImage, channelDogImage, infoLayout,
          milestonePlayerButton, playerButtons, playerSettingsContainer, recommendedFragment,
          skipAdContainer, skipAdNowText, skipAdWithTimeText, subtitlesText, videoView);
    }
    // With a missing subtitle view, for example, id is textview_player_subtitles and the message
    // ends in :id/textview_player_subtitles; views that come later in the order are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
