/*
 * Wraps the play-now modal fragment layout in typed fields for its images, two action buttons,
 * time and title texts, progress bar and containers. inflate creates the RelativeLayout root
 * detached, attaches it to parent when asked, and hands it to bind. bind looks up twelve required
 * views in a fixed order and gives up at the first missing one, so a returned binding always has
 * every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class PlayNowModalBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot(); none of the public fields refers to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView channelPicture;

  @NonNull
  public final GenericButton continueWatchingButton;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final GenericButton fromStartButton;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextView descriptionText;

  /**
   * Found under the generic_modal__label__title id but typed as a LinearLayout; the title text
   * view is titleText, found under tv_title.
   */
  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Separate from channelPicture; both are ImageViews found by distinct ids.
   */
  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView scheduleBackground;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView titleText;

  private PlayNowModalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView channelPicture,
      @NonNull GenericButton continueWatchingButton, @NonNull TextView endTimeText,
      @NonNull GenericButton fromStartButton, @NonNull LinearLayout buttonsContainer,
      @NonNull TextView descriptionText, @NonNull LinearLayout titleContainer,
      @NonNull ImageView logo, @NonNull ProgressBar progressBar,
      @NonNull ImageView scheduleBackground, @NonNull TextView startTimeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.channelPicture = channelPicture;
    this.continueWatchingButton = continueWatchingButton;
    this.endTimeText = endTimeText;
    this.fromStartButton = fromStartButton;
    this.buttonsContainer = buttonsContainer;
    this.descriptionText = descriptionText;
    this.titleContainer = titleContainer;
    this.logo = logo;
    this.progressBar = progressBar;
    this.scheduleBackground = scheduleBackground;
    this.startTimeText = startTimeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayNowModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the modal's own root; addView attaches it only
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_play_now_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayNowModalBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that was not found.
    int id;
    // Lookups run top to bottom in this block. For example, if from_start_button is missing, the
    // first three lookups succeed, the fourth breaks out with id still set to that id, and later
    // views are never searched.
    missingId: {
      id = R.id.channel_picture;
      ImageView channelPicture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelPicture == null) {
        break missingId;
      }

      id = R.id.continue_watching_button;
      // The found view must be a GenericButton, or the cast throws ClassCastException rather than
      // the missing-view error.
      GenericButton continueWatchingButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (continueWatchingButton == null) {
        break missingId;
      }

      id = R.id.end_time_text;
      TextView endTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.from_start_button;
      GenericButton fromStartButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (fromStartButton == null) {
        break missingId;
      }

      id = R.id.generic_modal__container__buttons;
      LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.generic_modal__label__description;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.generic_modal__label__title;
      // The cast here requires a LinearLayout at this id.
      LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.play_now_progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.play_schedule_background;
      ImageView scheduleBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleBackground == null) {
        break missingId;
      }

      id = R.id.start_time_text;
      TextView startTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only reached once all twelve lookups return non-null; the root is cast to RelativeLayout
      // here, throwing ClassCastException for any other root type.
      return new PlayNowModalBinding((RelativeLayout) rootView, channelPicture,
          continueWatchingButton, endTimeText, fromStartButton, buttonsContainer, descriptionText,
          titleContainer, logo, progressBar, scheduleBackground, startTimeText, titleText);
    }
    // getResourceName maps the int id back to its package:id/name form, so the message carries a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
