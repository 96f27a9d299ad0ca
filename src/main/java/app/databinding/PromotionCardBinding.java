/*
 * Binds the promotion card layout by adding its views into a caller-supplied parent and resolving
 * five required children. These are a ConstraintLayout container, a claim container with its text,
 * a plain red-line view and a shapeable background image. Because inflate merges into the parent
 * and then binds the parent, the binding's root is that parent rather than a view from the layout.
 * bind accepts any root view type and casts only the children.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class PromotionCardBinding implements ViewBinding {
  /**
   * Holds the view handed to bind. Via inflate this is the caller's parent, so getRoot returns
   * that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final LinearLayout claimContainer;

  @NonNull
  public final View redLine;

  @NonNull
  public final ShapeableImageView promotionBackground;

  @NonNull
  public final TextView claimText;

  private PromotionCardBinding(@NonNull View rootView, @NonNull ConstraintLayout clContainer,
      @NonNull LinearLayout claimContainer, @NonNull View redLine,
      @NonNull ShapeableImageView promotionBackground, @NonNull TextView claimText) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.claimContainer = claimContainer;
    this.redLine = redLine;
    this.promotionBackground = promotionBackground;
    this.claimText = claimText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because the views are added directly into parent and bind then searches parent. A
    // null here would leave nothing to bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cardview_promotion, parent);
    return bind(parent);
  }

  @NonNull
  public static PromotionCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.claim_container;
      LinearLayout claimContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (claimContainer == null) {
        break missingId;
      }

      id = R.id.ll_red_line;
      // No cast is needed here. The red line is exposed as a plain View, so any view class under
      // this id is accepted.
      View redLine = ViewBindings.findChildViewById(rootView, id);
      if (redLine == null) {
        break missingId;
      }

      id = R.id.promotion_background;
      ShapeableImageView promotionBackground =
          (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (promotionBackground == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView claimText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (claimText == null) {
        break missingId;
      }

      // Unlike the layouts with typed roots, rootView is passed without a cast, so binding never
      // fails on the root's class.
      return new PromotionCardBinding(rootView, clContainer, claimContainer, redLine,
          promotionBackground, claimText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
