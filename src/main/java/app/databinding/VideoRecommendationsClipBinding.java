/*
 * Gives callers typed fields for a clip-recommendations layout, whose views fall into horizontal,
 * small and vertical groups plus several action buttons. inflate builds the tree without attaching
 * it, adds it to parent only when asked, and passes the new root to bind. bind looks up 26 views
 * by id in a fixed order, and fills a 27th field, rootContainer, with the root itself rather than
 * with a lookup. The first missing view aborts binding with its resource name, so a binding is
 * either complete or never created.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;
import com.velrilix.atresplayercore.sharedlite.widget.ProgressButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class VideoRecommendationsClipBinding implements ViewBinding {
  /**
   * Holds the same object as rootContainer, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blurBackgroundContainer;

  @NonNull
  public final GenericButton cancelButton;

  /**
   * Unlike the other buttons here, which are GenericButton, this is a ProgressButton. Code that
   * handles all the buttons in one place must allow for the two types.
   */
  @NonNull
  public final ProgressButton clipContinueButton;

  @NonNull
  public final GenericButton clipMoreContentButton;

  @NonNull
  public final GenericButton fullChapterButton;

  @NonNull
  public final ConstraintLayout fullMoreLayout;

  @NonNull
  public final ConstraintLayout fullNextLayout;

  @NonNull
  public final ShapeableImageView horizontalBackground;

  @NonNull
  public final ImageView horizontalChannel;

  @NonNull
  public final ConstraintLayout horizontalContainer;

  @NonNull
  public final TextView horizontalFormatTitle;

  @NonNull
  public final TextView horizontalTicket;

  @NonNull
  public final TextView horizontalTitleMultiline;

  /**
   * A plain ImageView, while the three group backgrounds are ShapeableImageView. Each lookup casts
   * to the type its field declares, so changing a view's class in the layout requires changing the
   * field type too.
   */
  @NonNull
  public final ImageView ivBackground;

  /**
   * Not found by id. It is the root view itself, so it always equals getRoot.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ShapeableImageView smallBackground;

  @NonNull
  public final ImageView smallChannel;

  @NonNull
  public final ConstraintLayout smallContainer;

  @NonNull
  public final TextView smallFormatTitle;

  @NonNull
  public final TextView smallTicket;

  @NonNull
  public final TextView smallTitleMultiline;

  @NonNull
  public final ShapeableImageView verticalBackground;

  @NonNull
  public final ImageView verticalChannel;

  @NonNull
  public final TextView verticalClaim;

  @NonNull
  public final ConstraintLayout verticalContainer;

  @NonNull
  public final LinearLayout verticalRedLine;

  @NonNull
  public final TextView verticalTicket;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private VideoRecommendationsClipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blurBackgroundContainer, @NonNull GenericButton cancelButton,
      @NonNull ProgressButton clipContinueButton, @NonNull GenericButton clipMoreContentButton,
      @NonNull GenericButton fullChapterButton, @NonNull ConstraintLayout fullMoreLayout,
      @NonNull ConstraintLayout fullNextLayout, @NonNull ShapeableImageView horizontalBackground,
      @NonNull ImageView horizontalChannel, @NonNull ConstraintLayout horizontalContainer,
      @NonNull TextView horizontalFormatTitle, @NonNull TextView horizontalTicket,
      @NonNull TextView horizontalTitleMultiline, @NonNull ImageView ivBackground,
      @NonNull ConstraintLayout rootContainer, @NonNull ShapeableImageView smallBackground,
      @NonNull ImageView smallChannel, @NonNull ConstraintLayout smallContainer,
      @NonNull TextView smallFormatTitle, @NonNull TextView smallTicket,
      @NonNull TextView smallTitleMultiline, @NonNull ShapeableImageView verticalBackground,
      @NonNull ImageView verticalChannel, @NonNull TextView verticalClaim,
      @NonNull ConstraintLayout verticalContainer, @NonNull LinearLayout verticalRedLine,
      @NonNull TextView verticalTicket) {
    this.rootView = rootView;
    this.blurBackgroundContainer = blurBackgroundContainer;
    this.cancelButton = cancelButton;
    this.clipContinueButton = clipContinueButton;
    this.clipMoreContentButton = clipMoreContentButton;
    this.fullChapterButton = fullChapterButton;
    this.fullMoreLayout = fullMoreLayout;
    this.fullNextLayout = fullNextLayout;
    this.horizontalBackground = horizontalBackground;
    this.horizontalChannel = horizontalChannel;
    this.horizontalContainer = horizontalContainer;
    this.horizontalFormatTitle = horizontalFormatTitle;
    this.horizontalTicket = horizontalTicket;
    this.horizontalTitleMultiline = horizontalTitleMultiline;
    this.ivBackground = ivBackground;
    this.rootContainer = rootContainer;
    this.smallBackground = smallBackground;
    this.smallChannel = smallChannel;
    this.smallContainer = smallContainer;
    this.smallFormatTitle = smallFormatTitle;
    this.smallTicket = smallTicket;
    this.smallTitleMultiline = smallTitleMultiline;
    this.verticalBackground = verticalBackground;
    this.verticalChannel = verticalChannel;
    this.verticalClaim = verticalClaim;
    this.verticalContainer = verticalContainer;
    this.verticalRedLine = verticalRedLine;
    this.verticalTicket = verticalTicket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRecommendationsClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false means parent only supplies layout params. The root is still detached
    // when bind walks it.
    View root = inflater.inflate(R.layout.fragment_video_recommendations_clip, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRecommendationsClipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // A break from inside this block skips the constructor and reaches the error path, with id
    // still naming the lookup that failed.
    missingId: {
      id = R.id.blur_background_container;
      ConstraintLayout blurBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (blurBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      GenericButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clip_continue_button;
      // The result is cast to ProgressButton. A view with this id of another class throws
      // ClassCastException rather than being reported as missing.
      ProgressButton clipContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (clipContinueButton == null) {
        break missingId;
      }

      id = R.id.clip_more_content_button;
      GenericButton clipMoreContentButton = ViewBindings.findChildViewById(rootView, id);
      if (clipMoreContentButton == null) {
        break missingId;
      }

      id = R.id.full_chapter_button;
      GenericButton fullChapterButton = ViewBindings.findChildViewById(rootView, id);
      if (fullChapterButton == null) {
        break missingId;
      }

      id = R.id.full_more_layout;
      ConstraintLayout fullMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullMoreLayout == null) {
        break missingId;
      }

      id = R.id.full_next_layout;
      ConstraintLayout fullNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullNextLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_background;
      ShapeableImageView horizontalBackground = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBackground == null) {
        break missingId;
      }

      id = R.id.horizontal_channel;
      ImageView horizontalChannel = ViewBindings.findChildViewById(rootView, id);
      if (horizontalChannel == null) {
        break missingId;
      }

      id = R.id.horizontal_container;
      ConstraintLayout horizontalContainer = ViewBindings.findChildViewById(rootView, id);
      if (horizontalContainer == null) {
        break missingId;
      }

      id = R.id.horizontal_format_title;
      TextView horizontalFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (horizontalFormatTitle == null) {
        break missingId;
      }

      id = R.id.horizontal_ticket;
      TextView horizontalTicket = ViewBindings.findChildViewById(rootView, id);
      if (horizontalTicket == null) {
        break missingId;
      }

      id = R.id.horizontal_title_multiline;
      TextView horizontalTitleMultiline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalTitleMultiline == null) {
        break missingId;
      }

      // The same id name appears in the highlight card binding, but each binding searches only
      // under its own root, so the two lookups are independent.
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // Sits between lookups but performs no search, so it can never reach the missing-id path. It
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.small_background;
      ShapeableImageView smallBackground = ViewBindings.findChildViewById(rootView, id);
      if (smallBackground == null) {
        break missingId;
      }

      id = R.id.small_channel;
      ImageView smallChannel = ViewBindings.findChildViewById(rootView, id);
      if (smallChannel == null) {
        break missingId;
      }

      id = R.id.small_container;
      ConstraintLayout smallContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallContainer == null) {
        break missingId;
      }

      id = R.id.small_format_title;
      TextView smallFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallFormatTitle == null) {
        break missingId;
      }

      id = R.id.small_ticket;
      TextView smallTicket = ViewBindings.findChildViewById(rootView, id);
      if (smallTicket == null) {
        break missingId;
      }

      id = R.id.small_title_multiline;
      TextView smallTitleMultiline = ViewBindings.findChildViewById(rootView, id);
      if (smallTitleMultiline == null) {
        break missingId;
      }

      id = R.id.vertical_background;
      ShapeableImageView verticalBackground = ViewBindings.findChildViewById(rootView, id);
      if (verticalBackground == null) {
        break missingId;
      }

      id = R.id.vertical_channel;
      ImageView verticalChannel = ViewBindings.findChildViewById(rootView, id);
      if (verticalChannel == null) {
        break missingId;
      }

      id = R.id.vertical_claim;
      TextView verticalClaim = ViewBindings.findChildViewById(rootView, id);
      if (verticalClaim == null) {
        break missingId;
      }

      // The three vertical-group containers and views are checked after every small-group view. A
      // layout missing views from both groups therefore reports the small-group view.
      id = R.id.vertical_container;
      ConstraintLayout verticalContainer = ViewBindings.findChildViewById(rootView, id);
      if (verticalContainer == null) {
        break missingId;
      }

      id = R.id.vertical_red_line;
      LinearLayout verticalRedLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalRedLine == null) {
        break missingId;
      }

      id = R.id.vertical_ticket;
      TextView verticalTicket = ViewBindings.findChildViewById(rootView, id);
      if (verticalTicket == null) {
        break missingId;
      }

      // rootView is passed twice, once cast for getRoot and once as rootContainer, so both fields
      // point to one view.
      return new VideoRecommendationsClipBinding((ConstraintLayout) rootView,
          blurBackgroundContainer, cancelButton, clipContinueButton, clipMoreContentButton,
          fullChapterButton, fullMoreLayout, fullNextLayout, horizontalBackground, horizontalChannel,
          horizontalContainer, horizontalFormatTitle, horizontalTicket, horizontalTitleMultiline,
          ivBackground, rootContainer, smallBackground, smallChannel, smallContainer,
          smallFormatTitle, smallTicket, smallTitleMultiline, verticalBackground, verticalChannel,
          verticalClaim, verticalContainer, verticalRedLine, verticalTicket);
    }
    // Only the first failure is reported. If vertical_claim and vertical_ticket are both missing,
    // the message names vertical_claim, because the block is left before vertical_ticket is
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
