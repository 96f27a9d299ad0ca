/*
 * Binds the mutable variant of the horizontal card. inflate adds its layout into a parent that
 * must be supplied, and bind then collects nine child views from that parent into final fields.
 * Lookups run in a fixed order inside a labelled block, and the first missing id ends the block
 * and is reported by resource name in a NullPointerException. The root kept by the binding is
 * whatever view bind was given, which after inflate is the parent itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorroria.atresplayer.tv.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardviewRowGenericHorizontalMutableBinding implements ViewBinding {
  /**
   * Plain View, because through inflate this is the caller's parent group and not a view created
   * by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView ivBackground;

  /**
   * Declared as plain View, so whatever view type carries the iv_background_gradient id is
   * accepted without a narrower cast. The field name differs from the id name.
   */
  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final ImageView ivBackgroundLogo;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final ProgressBar pbEpisodeCardProgress;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvFormatTitle;

  @NonNull
  public final TextView tvTicket;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances are built only by bind, after all nine lookups have succeeded.
   */
  private CardviewRowGenericHorizontalMutableBinding(@NonNull View rootView,
      @NonNull ShapeableImageView ivBackground, @NonNull View backgroundGradient,
      @NonNull ImageView ivBackgroundLogo, @NonNull ImageView ivChannel,
      @NonNull ProgressBar pbEpisodeCardProgress, @NonNull RelativeLayout rlContainer,
      @NonNull TextView tvFormatTitle, @NonNull TextView tvTicket, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.backgroundGradient = backgroundGradient;
    this.ivBackgroundLogo = ivBackgroundLogo;
    this.ivChannel = ivChannel;
    this.pbEpisodeCardProgress = pbEpisodeCardProgress;
    this.rlContainer = rlContainer;
    this.tvFormatTitle = tvFormatTitle;
    this.tvTicket = tvTicket;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout's views go straight into it and are then searched
   * for there.
   */
  @NonNull
  public static CardviewRowGenericHorizontalMutableBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails early with the message "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching form of inflate, since parent is non-null; the returned view is ignored and the
    // parent is searched instead.
    inflater.inflate(R.layout.cardview_row_generic_horizontal_mutable, parent);
    return bind(parent);
  }

  @NonNull
  public static CardviewRowGenericHorizontalMutableBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one.
    int id;
    // A missing view breaks out of this block, skipping the return, and id then still names the
    // view that was not found.
    missingId: {
      // Checked first, so if iv_background is missing, the error names it even when later views
      // are missing too.
      id = R.id.iv_background;
      ShapeableImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_background_gradient;
      View backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.iv_background_logo;
      ImageView ivBackgroundLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundLogo == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.pb_episode_card_progress;
      ProgressBar pbEpisodeCardProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbEpisodeCardProgress == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_format_title;
      TextView tvFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormatTitle == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvTicket == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every one of the nine lookups returned non-null.
      return new CardviewRowGenericHorizontalMutableBinding(rootView, ivBackground, backgroundGradient, ivBackgroundLogo, ivChannel, pbEpisodeCardProgress, rlContainer, tvFormatTitle, tvTicket, tvTitle);
    }
    // Converts the failing id into its package:type/entry resource name for the exception message;
    // an id unknown to these resources would raise Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
