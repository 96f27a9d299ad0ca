/*
 * Inflates the horizontal generic card layout straight into a parent the caller supplies, and
 * exposes fifteen of its child views as final fields. inflate adds the layout's views to that
 * parent and then hands the same parent to bind, so the binding's root is the parent rather than a
 * new view. bind looks up each child by resource id in a fixed order inside a labelled block. The
 * first lookup that returns null leaves the block, and the id still held at that moment is turned
 * into a resource name for the exception. The private constructor runs only when every lookup
 * succeeds.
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

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.ExpandedContainer;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardviewRowGenericHorizontalBinding implements ViewBinding {
  /**
   * Typed as plain View because, when built through inflate, this is the caller's parent group,
   * which can be any ViewGroup subclass; bind also accepts any View as its root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bottomShadow;

  @NonNull
  public final ExpandedContainer expandedContainer;

  @NonNull
  public final ShapeableImageView ivBackground;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final LinearLayout llRedLine;

  @NonNull
  public final ProgressBar pbCountdown;

  @NonNull
  public final ProgressBar pbEpisodeCardProgress;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvClaim;

  @NonNull
  public final TextView tvFormatTitle;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvTicket;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleMultiline;

  @NonNull
  public final TextView tvU7dTicket;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null before calling here.
   */
  private CardviewRowGenericHorizontalBinding(@NonNull View rootView,
      @NonNull LinearLayout bottomShadow, @NonNull ExpandedContainer expandedContainer,
      @NonNull ShapeableImageView ivBackground, @NonNull ImageView ivChannel,
      @NonNull LinearLayout llRedLine, @NonNull ProgressBar pbCountdown,
      @NonNull ProgressBar pbEpisodeCardProgress, @NonNull RelativeLayout rlContainer,
      @NonNull TextView tvClaim, @NonNull TextView tvFormatTitle, @NonNull TextView tvHour,
      @NonNull TextView tvTicket, @NonNull TextView tvTitle, @NonNull TextView tvTitleMultiline,
      @NonNull TextView tvU7dTicket) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.expandedContainer = expandedContainer;
    this.ivBackground = ivBackground;
    this.ivChannel = ivChannel;
    this.llRedLine = llRedLine;
    this.pbCountdown = pbCountdown;
    this.pbEpisodeCardProgress = pbEpisodeCardProgress;
    this.rlContainer = rlContainer;
    this.tvClaim = tvClaim;
    this.tvFormatTitle = tvFormatTitle;
    this.tvHour = tvHour;
    this.tvTicket = tvTicket;
    this.tvTitle = tvTitle;
    this.tvTitleMultiline = tvTitleMultiline;
    this.tvU7dTicket = tvU7dTicket;
  }

  /**
   * Returns the same object that was passed to bind, which after inflate is the caller's parent,
   * not a separate layout root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag here, because the layout's views must be added into the parent
   * for bind to find them.
   */
  @NonNull
  public static CardviewRowGenericHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, so a null parent fails here with the message "parent" rather than later,
    // inside the inflater or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the parent because the parent is non-null. Its return
    // value is dropped, because bind searches the parent itself.
    inflater.inflate(R.layout.cardview_row_generic_horizontal, parent);
    // bind searches all children of parent, so any views the parent already held before this
    // inflation are part of the search too.
    return bind(parent);
  }

  @NonNull
  public static CardviewRowGenericHorizontalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so control falls
    // through to the throw below with id still naming the view that was not found.
    missingId: {
      // Lookups run in this order, so if both bottom_shadow and tv_hour are missing, only
      // bottom_shadow is reported.
      id = R.id.bottom_shadow;
      LinearLayout bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.expanded_container;
      ExpandedContainer expandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedContainer == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ShapeableImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.ll_red_line;
      LinearLayout llRedLine = ViewBindings.findChildViewById(rootView, id);
      if (llRedLine == null) {
        break missingId;
      }

      id = R.id.pb_countdown;
      ProgressBar pbCountdown = ViewBindings.findChildViewById(rootView, id);
      if (pbCountdown == null) {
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

      id = R.id.tv_claim;
      TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.tv_format_title;
      TextView tvFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormatTitle == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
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

      id = R.id.tv_title_multiline;
      TextView tvTitleMultiline = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMultiline == null) {
        break missingId;
      }

      id = R.id.tv_u7d_ticket;
      TextView tvU7dTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvU7dTicket == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null, which keeps the @NonNull promise
      // on every field.
      return new CardviewRowGenericHorizontalBinding(rootView, bottomShadow, expandedContainer,
          ivBackground, ivChannel, llRedLine, pbCountdown, pbEpisodeCardProgress, rlContainer,
          tvClaim, tvFormatTitle, tvHour, tvTicket, tvTitle, tvTitleMultiline, tvU7dTicket);
    }
    // getResourceName gives the full package:type/entry form of the id. It throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller sees a NullPointerException whose message ends with the resource name of the
    // first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
