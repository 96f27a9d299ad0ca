/*
 * Binds the category detail screen layout. inflate builds the view tree, adds it to a parent only
 * when asked, and passes the new root to bind. bind then looks up the alert banner, the detail
 * container and the channel logo by id. A binding is returned only when all three views are found
 * and the root is a ConstraintLayout; otherwise bind throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.alertbanner.AlertBannerView;

public final class CategoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlertBannerView alertBanner;

  @NonNull
  public final FrameLayout categoryDetail;

  @NonNull
  public final ImageView channelLogo;

  private CategoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlertBannerView alertBanner, @NonNull FrameLayout categoryDetail,
      @NonNull ImageView channelLogo) {
    this.rootView = rootView;
    this.alertBanner = alertBanner;
    this.categoryDetail = categoryDetail;
    this.channelLogo = channelLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes are not turned into LayoutParams, so
    // the caller must supply them when it adds the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView runs separately, so bind sees the new
    // root rather than the parent. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id tried last, so a break reports the view that failed. If several views
    // are absent, this lookup order decides which one is named.
    missingId: {
      id = R.id.alert_banner_view;
      AlertBannerView alertBanner = ViewBindings.findChildViewById(rootView, id);
      if (alertBanner == null) {
        break missingId;
      }

      id = R.id.fragment_categorydetail;
      FrameLayout categoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (categoryDetail == null) {
        break missingId;
      }

      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new CategoryDetailBinding((ConstraintLayout) rootView, alertBanner, categoryDetail,
          channelLogo);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
