/*
 * Binds the video recommendations layout, whose ConstraintLayout root holds a blurred background
 * area and the background and channel images. It also holds title, format title and ticket labels,
 * a cancel GenericButton, a continue ProgressButton, a next-episode container, a bottom shadow and
 * a VerticalGridView row. inflate creates the tree, optionally attaches it, and calls bind. bind
 * resolves thirteen children in a fixed order and fails on the first absent one. The root is
 * exposed twice, as rootView through getRoot and as the public rootContainer field, and both refer
 * to the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;
import com.velrilix.atresplayercore.sharedlite.widget.ProgressButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class VideoRecommendationsBinding implements ViewBinding {
  /**
   * Same object as rootContainer; bind casts the given view once for each.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blurBackgroundContainer;

  @NonNull
  public final LinearLayout bottomShadow;

  @NonNull
  public final GenericButton cancelButton;

  @NonNull
  public final ProgressButton continueButton;

  @NonNull
  public final ShapeableImageView backgroundImage;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final LinearLayout nextEpisodeContainer;

  /**
   * Not looked up by id. bind assigns the root itself here, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final TextView formatTitle;

  @NonNull
  public final TextView ticketText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView u7dTicket;

  @NonNull
  public final VerticalGridView recommendedRow;

  private VideoRecommendationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blurBackgroundContainer, @NonNull LinearLayout bottomShadow,
      @NonNull GenericButton cancelButton, @NonNull ProgressButton continueButton,
      @NonNull ShapeableImageView backgroundImage, @NonNull ImageView channelImage,
      @NonNull LinearLayout nextEpisodeContainer, @NonNull ConstraintLayout rootContainer,
      @NonNull ConstraintLayout rlContainer, @NonNull TextView formatTitle,
      @NonNull TextView ticketText, @NonNull TextView title, @NonNull TextView u7dTicket,
      @NonNull VerticalGridView recommendedRow) {
    this.rootView = rootView;
    this.blurBackgroundContainer = blurBackgroundContainer;
    this.bottomShadow = bottomShadow;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.backgroundImage = backgroundImage;
    this.channelImage = channelImage;
    this.nextEpisodeContainer = nextEpisodeContainer;
    this.rootContainer = rootContainer;
    this.rlContainer = rlContainer;
    this.formatTitle = formatTitle;
    this.ticketText = ticketText;
    this.title = title;
    this.u7dTicket = u7dTicket;
    this.recommendedRow = recommendedRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a non-null parent only builds the root's LayoutParams. With
    // attachToParent true the root is added below, and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_video_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRecommendationsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Order matters for reporting. If both btn_continue and vgv_recommended_row are missing, the
    // message names btn_continue, because it is checked earlier and the break skips every later
    // lookup.
    missingId: {
      id = R.id.blur_background_container;
      ConstraintLayout blurBackgroundContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (blurBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.bottom_shadow;
      LinearLayout bottomShadow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      GenericButton cancelButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      // The cast is to ProgressButton. A view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      ProgressButton continueButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ShapeableImageView backgroundImage =
          (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView channelImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.next_episode_container;
      LinearLayout nextEpisodeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeContainer == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only below rootView and
      // never returns rootView itself. No id is recorded for this step, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.rl_container;
      ConstraintLayout rlContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_format_title;
      TextView formatTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (formatTitle == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView ticketText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ticketText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_u7d_ticket;
      TextView u7dTicket = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (u7dTicket == null) {
        break missingId;
      }

      id = R.id.vgv_recommended_row;
      VerticalGridView recommendedRow = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (recommendedRow == null) {
        break missingId;
      }

      // Every child has been found at this point. This second cast of rootView yields the same
      // object already assigned to rootContainer, so both fields hold one ConstraintLayout.
      return new VideoRecommendationsBinding((ConstraintLayout) rootView, blurBackgroundContainer,
          bottomShadow, cancelButton, continueButton, backgroundImage, channelImage,
          nextEpisodeContainer, rootContainer, rlContainer, formatTitle, ticketText, title,
          u7dTicket, recommendedRow);
    }
    // id is reassigned only before each lookup, so it still names the failed one. getResourceName
    // turns it into a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
