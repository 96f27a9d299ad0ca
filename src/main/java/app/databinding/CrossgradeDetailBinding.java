/*
 * Binds the crossgrade-detail card layout, whose views are inflated directly into a
 * caller-supplied parent rather than under a root of their own. inflate adds the layout's views to
 * parent and then binds parent itself, so getRoot() returns that parent and the five looked-up
 * views are its descendants. bind checks the logo and four labels in order and throws naming the
 * first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class CrossgradeDetailBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the layout was inflated into, not a view
   * the layout creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView periodLabel;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView statusPlanLabel;

  private CrossgradeDetailBinding(@NonNull View rootView, @NonNull ImageView logo,
      @NonNull TextView discountLabel, @NonNull TextView periodLabel, @NonNull TextView priceLabel,
      @NonNull TextView statusPlanLabel) {
    this.rootView = rootView;
    this.logo = logo;
    this.discountLabel = discountLabel;
    this.periodLabel = periodLabel;
    this.priceLabel = priceLabel;
    this.statusPlanLabel = statusPlanLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CrossgradeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout's views are only ever placed inside parent, and parent
    // becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is not needed because bind
    // works on parent.
    inflater.inflate(R.layout.cardview_crossgrade_detail, parent);
    return bind(parent);
  }

  @NonNull
  public static CrossgradeDetailBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.crossgrade_detail__img__logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.crossgrade_detail__label_discount;
      TextView discountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.crossgrade_detail__label_period;
      TextView periodLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (periodLabel == null) {
        break missingId;
      }

      id = R.id.crossgrade_detail__label_price;
      TextView priceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.crossgrade_detail__label__status_plan;
      TextView statusPlanLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusPlanLabel == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type works as the root here.
      return new CrossgradeDetailBinding(rootView, logo, discountLabel, periodLabel, priceLabel,
          statusPlanLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
