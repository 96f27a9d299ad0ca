/*
 * Binds the offer detail screen: a ConstraintLayout root holding an AlertBannerView and a
 * FrameLayout that serves as the offer container. The one-argument inflate delegates to the
 * three-argument form with no parent and no attaching. That form creates the layout, optionally
 * adds it to a parent, and passes its root to bind, which fetches both views by id or throws
 * naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.alertbanner.AlertBannerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OfferDetailBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlertBannerView alertBannerView;

  @NonNull
  public final FrameLayout offerContainer;

  private OfferDetailBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AlertBannerView alertBannerView, @NonNull FrameLayout offerContainer) {
    this.rootView = rootView;
    this.alertBannerView = alertBannerView;
    this.offerContainer = offerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container, and the attaching
   * branch is skipped.
   */
  @NonNull
  public static OfferDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passing false keeps the null parent away from addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root itself is returned and can be bound.
    View root = inflater.inflate(R.layout.activity_offer_detail, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferDetailBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one.
    int id;
    missingId: {
      // Looked up before the offer container, so if both are missing, only alert_banner_view is
      // reported.
      id = R.id.alert_banner_view;
      AlertBannerView alertBannerView = ViewBindings.findChildViewById(rootView, id);
      if (alertBannerView == null) {
        break missingId;
      }

      id = R.id.framelayout_offer_container;
      FrameLayout offerContainer = ViewBindings.findChildViewById(rootView, id);
      if (offerContainer == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind was given anything but a
      // ConstraintLayout.
      return new OfferDetailBinding2((ConstraintLayout) rootView, alertBannerView, offerContainer);
    }
    // The id still held here names the lookup that failed, formatted as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
