/*
 * Gives callers typed fields for the 26 views of a highlight card layout, so they need no
 * findViewById calls of their own. inflate adds the layout's views directly into a parent that the
 * caller must supply, then passes that parent to bind. bind looks up each child view by id in a
 * fixed order and builds the holder only when every view is present. The first view that is
 * missing stops the lookups and is reported by its resource name. Once built, the holder only
 * keeps these references and holds no other state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class CardviewRowGenericHighlightBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GenericButton btnSeeNow;

  @NonNull
  public final GenericButton btnStarover;

  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final ShapeableImageView ivBackground;

  @NonNull
  public final ShapeableImageView ivGradiant;

  @NonNull
  public final ImageView ivLiveChannel;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llBlock1;

  @NonNull
  public final LinearLayout llBlock2Description;

  @NonNull
  public final LinearLayout llBlock3Ctas;

  @NonNull
  public final ShapeableImageView llCardShadow;

  @NonNull
  public final LinearLayout llClaimContainer;

  @NonNull
  public final LinearLayout llContainerTitle;

  @NonNull
  public final LinearLayout llLiveTicketContainer;

  @NonNull
  public final LinearLayout llProgressContainer;

  @NonNull
  public final LinearLayout llRedLine;

  @NonNull
  public final ProgressBar pbLive;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvClaim;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEndHour;

  @NonNull
  public final TextView tvStartHour;

  @NonNull
  public final TextView tvTicket;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvAdsContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CardviewRowGenericHighlightBinding(@NonNull View rootView,
      @NonNull GenericButton btnSeeNow, @NonNull GenericButton btnStarover,
      @NonNull ConstraintLayout dataContainer, @NonNull ShapeableImageView ivBackground,
      @NonNull ShapeableImageView ivGradiant, @NonNull ImageView ivLiveChannel,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llBlock1,
      @NonNull LinearLayout llBlock2Description, @NonNull LinearLayout llBlock3Ctas,
      @NonNull ShapeableImageView llCardShadow, @NonNull LinearLayout llClaimContainer,
      @NonNull LinearLayout llContainerTitle, @NonNull LinearLayout llLiveTicketContainer,
      @NonNull LinearLayout llProgressContainer, @NonNull LinearLayout llRedLine,
      @NonNull ProgressBar pbLive, @NonNull RelativeLayout rlContainer, @NonNull TextView tvChapter,
      @NonNull TextView tvClaim, @NonNull TextView tvDescription, @NonNull TextView tvEndHour,
      @NonNull TextView tvStartHour, @NonNull TextView tvTicket, @NonNull TextView tvTitle,
      @NonNull WebView wvAdsContainer) {
    this.rootView = rootView;
    this.btnSeeNow = btnSeeNow;
    this.btnStarover = btnStarover;
    this.dataContainer = dataContainer;
    this.ivBackground = ivBackground;
    this.ivGradiant = ivGradiant;
    this.ivLiveChannel = ivLiveChannel;
    this.ivLogo = ivLogo;
    this.llBlock1 = llBlock1;
    this.llBlock2Description = llBlock2Description;
    this.llBlock3Ctas = llBlock3Ctas;
    this.llCardShadow = llCardShadow;
    this.llClaimContainer = llClaimContainer;
    this.llContainerTitle = llContainerTitle;
    this.llLiveTicketContainer = llLiveTicketContainer;
    this.llProgressContainer = llProgressContainer;
    this.llRedLine = llRedLine;
    this.pbLive = pbLive;
    this.rlContainer = rlContainer;
    this.tvChapter = tvChapter;
    this.tvClaim = tvClaim;
    this.tvDescription = tvDescription;
    this.tvEndHour = tvEndHour;
    this.tvStartHour = tvStartHour;
    this.tvTicket = tvTicket;
    this.tvTitle = tvTitle;
    this.wvAdsContainer = wvAdsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewRowGenericHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is checked before inflating because the layout's views are always added into it. A
    // null parent fails here with the message "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated content to parent. Each call
    // adds another set of the layout's views to that parent.
    inflater.inflate(R.layout.cardview_row_generic_highlight, parent);
    // parent, not a new root, becomes the binding's root, so getRoot returns the caller's own
    // container.
    return bind(parent);
  }

  @NonNull
  public static CardviewRowGenericHighlightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // A break from inside this block jumps straight to the error path below, with id still set to
    // the view being sought. Reaching the return means all 26 lookups succeeded.
    missingId: {
      id = R.id.btn_see_now;
      // findChildViewById is generic, so its result is cast to the variable's declared type. A
      // view that has this id but a different class throws ClassCastException here instead of
      // taking the missing-id path.
      GenericButton btnSeeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeNow == null) {
        break missingId;
      }

      id = R.id.btn_starover;
      GenericButton btnStarover = ViewBindings.findChildViewById(rootView, id);
      if (btnStarover == null) {
        break missingId;
      }

      id = R.id.data_container;
      ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ShapeableImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_gradiant;
      ShapeableImageView ivGradiant = ViewBindings.findChildViewById(rootView, id);
      if (ivGradiant == null) {
        break missingId;
      }

      id = R.id.iv_live_channel;
      ImageView ivLiveChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveChannel == null) {
        break missingId;
      }

      // Lookup order decides which id gets reported. If both iv_logo and tv_title are absent, only
      // iv_logo is named, because it is checked first and the block is left at once.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_block_1;
      LinearLayout llBlock1 = ViewBindings.findChildViewById(rootView, id);
      if (llBlock1 == null) {
        break missingId;
      }

      id = R.id.ll_block_2_description;
      LinearLayout llBlock2Description = ViewBindings.findChildViewById(rootView, id);
      if (llBlock2Description == null) {
        break missingId;
      }

      id = R.id.ll_block_3_ctas;
      LinearLayout llBlock3Ctas = ViewBindings.findChildViewById(rootView, id);
      if (llBlock3Ctas == null) {
        break missingId;
      }

      id = R.id.ll_card_shadow;
      ShapeableImageView llCardShadow = ViewBindings.findChildViewById(rootView, id);
      if (llCardShadow == null) {
        break missingId;
      }

      id = R.id.ll_claim_container;
      LinearLayout llClaimContainer = ViewBindings.findChildViewById(rootView, id);
      if (llClaimContainer == null) {
        break missingId;
      }

      id = R.id.ll_container_title;
      LinearLayout llContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (llContainerTitle == null) {
        break missingId;
      }

      id = R.id.ll_live_ticket_container;
      LinearLayout llLiveTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLiveTicketContainer == null) {
        break missingId;
      }

      id = R.id.ll_progress_container;
      LinearLayout llProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProgressContainer == null) {
        break missingId;
      }

      id = R.id.ll_red_line;
      LinearLayout llRedLine = ViewBindings.findChildViewById(rootView, id);
      if (llRedLine == null) {
        break missingId;
      }

      id = R.id.pb_live;
      ProgressBar pbLive = ViewBindings.findChildViewById(rootView, id);
      if (pbLive == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      TextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_end_hour;
      TextView tvEndHour = ViewBindings.findChildViewById(rootView, id);
      if (tvEndHour == null) {
        break missingId;
      }

      id = R.id.tv_start_hour;
      TextView tvStartHour = ViewBindings.findChildViewById(rootView, id);
      if (tvStartHour == null) {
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

      id = R.id.wv_ads_container;
      WebView wvAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (wvAdsContainer == null) {
        break missingId;
      }

      // Every argument passed its null check, so the fields can be used later without null checks.
      return new CardviewRowGenericHighlightBinding(rootView, btnSeeNow, btnStarover, dataContainer,
          ivBackground, ivGradiant, ivLiveChannel, ivLogo, llBlock1, llBlock2Description,
          llBlock3Ctas, llCardShadow, llClaimContainer, llContainerTitle, llLiveTicketContainer,
          llProgressContainer, llRedLine, pbLive, rlContainer, tvChapter, tvClaim, tvDescription,
          tvEndHour, tvStartHour, tvTicket, tvTitle, wvAdsContainer);
    }
    // Only reached through a break. getResourceName turns the numeric id into its
    // "package:type/entry" form, which ends in "id/tv_title" when tv_title was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure throws instead of returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
