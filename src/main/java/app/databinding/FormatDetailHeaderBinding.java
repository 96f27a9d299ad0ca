/*
 * Binds the fragment_format_detail_header layout to one immutable object with a public field per
 * view. The layout's RelativeLayout root holds buttons, dot images, text views, a progress bar and
 * nested LinearLayout containers. Both inflate overloads end in bind, which looks up each required
 * child in a fixed order. On the first missing child it throws with that view's resource name
 * rather than returning a partial binding. The root is exposed twice, through getRoot and through
 * the rootLayout field, and both hold the same RelativeLayout instance.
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

public final class FormatDetailHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it from the same rootView as rootLayout, so the two fields are
   * one object.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ageDot;

  @NonNull
  public final GenericButton btnPremium;

  @NonNull
  public final GenericButton btnPremiumNova;

  @NonNull
  public final GenericButton btnResetContinueWatching;

  @NonNull
  public final GenericButton btnSeeNow;

  @NonNull
  public final ImageView categoryDot;

  @NonNull
  public final ImageView genreDot;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llButtonsContainer;

  @NonNull
  public final LinearLayout llContainerDescriptionText;

  @NonNull
  public final LinearLayout llContainerTitle;

  @NonNull
  public final LinearLayout llFormatContainerDetails;

  @NonNull
  public final LinearLayout llFormatTitleContainer;

  @NonNull
  public final LinearLayout llProgressContainer;

  /**
   * Typed as plain View, so the lookup accepts any view class under ll_red_line.
   */
  @NonNull
  public final View llRedLine;

  /**
   * Not a child lookup: bind fills it with the root view itself, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ProgressBar pbContinueWatching;

  @NonNull
  public final TextView tvAgeRating;

  @NonNull
  public final TextView tvClaim;

  @NonNull
  public final TextView tvContinueWatchingChapter;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTicket;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoCategory;

  @NonNull
  public final TextView tvVideoGenre;

  /**
   * Parameter order must match the argument list in bind exactly. Many arguments share a type, so
   * a swap still compiles but wires the wrong view to a field.
   */
  private FormatDetailHeaderBinding(@NonNull RelativeLayout root, @NonNull ImageView ageDot,
      @NonNull GenericButton btnPremium, @NonNull GenericButton btnPremiumNova,
      @NonNull GenericButton btnResetContinueWatching, @NonNull GenericButton btnSeeNow,
      @NonNull ImageView categoryDot, @NonNull ImageView genreDot, @NonNull ImageView ivChannel,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llButtonsContainer,
      @NonNull LinearLayout llContainerDescriptionText, @NonNull LinearLayout llContainerTitle,
      @NonNull LinearLayout llFormatContainerDetails, @NonNull LinearLayout llFormatTitleContainer,
      @NonNull LinearLayout llProgressContainer, @NonNull View llRedLine,
      @NonNull RelativeLayout rootLayout, @NonNull ProgressBar pbContinueWatching,
      @NonNull TextView tvAgeRating, @NonNull TextView tvClaim,
      @NonNull TextView tvContinueWatchingChapter, @NonNull TextView tvDescription,
      @NonNull TextView tvTicket, @NonNull TextView tvTitle, @NonNull TextView tvVideoCategory,
      @NonNull TextView tvVideoGenre) {
    this.root = root;
    this.ageDot = ageDot;
    this.btnPremium = btnPremium;
    this.btnPremiumNova = btnPremiumNova;
    this.btnResetContinueWatching = btnResetContinueWatching;
    this.btnSeeNow = btnSeeNow;
    this.categoryDot = categoryDot;
    this.genreDot = genreDot;
    this.ivChannel = ivChannel;
    this.ivLogo = ivLogo;
    this.llButtonsContainer = llButtonsContainer;
    this.llContainerDescriptionText = llContainerDescriptionText;
    this.llContainerTitle = llContainerTitle;
    this.llFormatContainerDetails = llFormatContainerDetails;
    this.llFormatTitleContainer = llFormatTitleContainer;
    this.llProgressContainer = llProgressContainer;
    this.llRedLine = llRedLine;
    this.rootLayout = rootLayout;
    this.pbContinueWatching = pbContinueWatching;
    this.tvAgeRating = tvAgeRating;
    this.tvClaim = tvClaim;
    this.tvContinueWatchingChapter = tvContinueWatchingChapter;
    this.tvDescription = tvDescription;
    this.tvTicket = tvTicket;
    this.tvTitle = tvTitle;
    this.tvVideoCategory = tvVideoCategory;
    this.tvVideoGenre = tvVideoGenre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormatDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater generates no layout params for the root; the caller supplies
    // them when adding the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormatDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false still lets the inflater build layout params from
    // parent's type. The view is added by hand only when attachToParent is true, and a null parent
    // combined with true fails inside addView.
    View root = inflater.inflate(R.layout.fragment_format_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormatDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Control leaves this block either by returning the binding or by break, which skips to the
    // throw with id still holding the ID whose lookup returned null. The lookup order therefore
    // decides the message: if btn_premium and tv_title are both absent, only btn_premium is
    // reported.
    missingId: {
      id = R.id.age_dot;
      // findChildViewById searches the descendants of rootView, so every ID must sit below the
      // root. Its generic result is cast at the assignment, so a view of another class under this
      // ID fails with ClassCastException instead of the missing-view message.
      ImageView ageDot = ViewBindings.findChildViewById(rootView, id);
      if (ageDot == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      GenericButton btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.btn_premium_nova;
      GenericButton btnPremiumNova = ViewBindings.findChildViewById(rootView, id);
      if (btnPremiumNova == null) {
        break missingId;
      }

      id = R.id.btn_reset_continue_watching;
      GenericButton btnResetContinueWatching = ViewBindings.findChildViewById(rootView, id);
      if (btnResetContinueWatching == null) {
        break missingId;
      }

      id = R.id.btn_see_now;
      GenericButton btnSeeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeNow == null) {
        break missingId;
      }

      id = R.id.category_dot;
      ImageView categoryDot = ViewBindings.findChildViewById(rootView, id);
      if (categoryDot == null) {
        break missingId;
      }

      id = R.id.genre_dot;
      ImageView genreDot = ViewBindings.findChildViewById(rootView, id);
      if (genreDot == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_buttons_container;
      LinearLayout llButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llButtonsContainer == null) {
        break missingId;
      }

      id = R.id.ll_container_description_text;
      LinearLayout llContainerDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (llContainerDescriptionText == null) {
        break missingId;
      }

      id = R.id.ll_container_title;
      LinearLayout llContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (llContainerTitle == null) {
        break missingId;
      }

      id = R.id.ll_format_container_details;
      LinearLayout llFormatContainerDetails = ViewBindings.findChildViewById(rootView, id);
      if (llFormatContainerDetails == null) {
        break missingId;
      }

      id = R.id.ll_format_title_container;
      LinearLayout llFormatTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFormatTitleContainer == null) {
        break missingId;
      }

      id = R.id.ll_progress_container;
      LinearLayout llProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProgressContainer == null) {
        break missingId;
      }

      id = R.id.ll_red_line;
      View llRedLine = ViewBindings.findChildViewById(rootView, id);
      if (llRedLine == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a RelativeLayout therefore throws
      // ClassCastException only after the sixteen lookups above succeed, and the lookups below are
      // never tried.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.pb_continue_watching;
      ProgressBar pbContinueWatching = ViewBindings.findChildViewById(rootView, id);
      if (pbContinueWatching == null) {
        break missingId;
      }

      id = R.id.tv_age_rating;
      TextView tvAgeRating = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeRating == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.tv_continue_watching_chapter;
      TextView tvContinueWatchingChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWatchingChapter == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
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

      id = R.id.tv_video_category;
      TextView tvVideoCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCategory == null) {
        break missingId;
      }

      // Last of the 25 lookups; reaching the return means every public field except rootLayout
      // came from a non-null child lookup.
      id = R.id.tv_video_genre;
      TextView tvVideoGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoGenre == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with rootLayout after llRedLine. The
      // first argument is cast again from rootView, so both root fields hold the same instance.
      return new FormatDetailHeaderBinding((RelativeLayout) rootView, ageDot, btnPremium,
          btnPremiumNova, btnResetContinueWatching, btnSeeNow, categoryDot, genreDot, ivChannel,
          ivLogo, llButtonsContainer, llContainerDescriptionText, llContainerTitle,
          llFormatContainerDetails, llFormatTitleContainer, llProgressContainer, llRedLine,
          rootLayout, pbContinueWatching, tvAgeRating, tvClaim, tvContinueWatchingChapter,
          tvDescription, tvTicket, tvTitle, tvVideoCategory, tvVideoGenre);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message, and
    // that text is carried by a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
