/*
 * Binds the extra video recommendations screen: a ConstraintLayout root with a blurred background
 * container, a title, a more-content button, a vertical card built from several views, and a
 * VerticalGridView of recommended items. inflate creates the layout detached, optionally adds it
 * to the parent, and passes the root to bind. bind fetches eleven children by id in a fixed order.
 * It exposes the root a second time as verticalRoot and throws naming the first missing id.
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

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoRecommendationsExtraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ConstraintLayout found by the blur_background_container id, separate from the root and
   * from verticalContainer.
   */
  @NonNull
  public final ConstraintLayout blurBackgroundContainer;

  @NonNull
  public final GenericButton extraMoreContentButton;

  @NonNull
  public final TextView gridviewTitle;

  /**
   * Typed as ImageView here, unlike the ShapeableImageView used for the vertical card background.
   */
  @NonNull
  public final ImageView ivBackground;

  /**
   * The same object as rootView and getRoot(), exposed a second time under this name.
   */
  @NonNull
  public final ConstraintLayout verticalRoot;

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

  @NonNull
  public final VerticalGridView recommendedRow;

  /**
   * Private, so instances are built only by bind once every child lookup has succeeded.
   */
  private VideoRecommendationsExtraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blurBackgroundContainer,
      @NonNull GenericButton extraMoreContentButton, @NonNull TextView gridviewTitle,
      @NonNull ImageView ivBackground, @NonNull ConstraintLayout verticalRoot,
      @NonNull ShapeableImageView verticalBackground, @NonNull ImageView verticalChannel,
      @NonNull TextView verticalClaim, @NonNull ConstraintLayout verticalContainer,
      @NonNull LinearLayout verticalRedLine, @NonNull TextView verticalTicket,
      @NonNull VerticalGridView recommendedRow) {
    this.rootView = rootView;
    this.blurBackgroundContainer = blurBackgroundContainer;
    this.extraMoreContentButton = extraMoreContentButton;
    this.gridviewTitle = gridviewTitle;
    this.ivBackground = ivBackground;
    this.verticalRoot = verticalRoot;
    this.verticalBackground = verticalBackground;
    this.verticalChannel = verticalChannel;
    this.verticalClaim = verticalClaim;
    this.verticalContainer = verticalContainer;
    this.verticalRedLine = verticalRedLine;
    this.verticalTicket = verticalTicket;
    this.recommendedRow = recommendedRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRecommendationsExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned for bind and attaching is handled
    // below.
    View root = inflater.inflate(R.layout.fragment_video_recommendations_extra, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRecommendationsExtraBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one.
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was not found.
    missingId: {
      id = R.id.blur_background_container;
      ConstraintLayout blurBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (blurBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.extra_more_content_button;
      GenericButton extraMoreContentButton = ViewBindings.findChildViewById(rootView, id);
      if (extraMoreContentButton == null) {
        break missingId;
      }

      id = R.id.gridview_title;
      TextView gridviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (gridviewTitle == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // Taken from the root by casting, not by lookup. findChildViewById searches only
      // descendants, so the root could never be found by id. A root that is not a ConstraintLayout
      // throws ClassCastException here, partway through the lookups.
      ConstraintLayout verticalRoot = (ConstraintLayout) rootView;

      // The next six lookups cover the vertical card's views. The first missing one stops the
      // search, so a missing vertical_background hides any later gaps.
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

      // The last lookup; reaching the return below means all eleven children resolved.
      id = R.id.vgv_recommended_row;
      VerticalGridView recommendedRow = ViewBindings.findChildViewById(rootView, id);
      if (recommendedRow == null) {
        break missingId;
      }

      // rootView is cast again here for the root field, so rootView and verticalRoot refer to one
      // view.
      return new VideoRecommendationsExtraBinding((ConstraintLayout) rootView,
          blurBackgroundContainer, extraMoreContentButton, gridviewTitle, ivBackground, verticalRoot,
          verticalBackground, verticalChannel, verticalClaim, verticalContainer, verticalRedLine,
          verticalTicket, recommendedRow);
    }
    // Reports the first missing id by its full resource name, as the other bindings in this
    // package do.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
