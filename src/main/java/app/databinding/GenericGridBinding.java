/*
 * Binds a grid screen layout rooted in a ConstraintLayout with an alert banner, a frame container
 * and a channel logo image. Callers can inflate with no parent through the single-argument
 * overload, or with a parent and an attach flag. Both paths inflate detached and pass the new root
 * to bind. bind resolves the three children in order and throws naming the first one missing.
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

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.alertbanner.AlertBannerView;

public final class GenericGridBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlertBannerView alertBannerView;

  @NonNull
  public final FrameLayout genericGridContainer;

  @NonNull
  public final ImageView channelLogo;

  private GenericGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlertBannerView alertBannerView, @NonNull FrameLayout genericGridContainer,
      @NonNull ImageView channelLogo) {
    this.rootView = rootView;
    this.alertBannerView = alertBannerView;
    this.genericGridContainer = genericGridContainer;
    this.channelLogo = channelLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. The returned root is unattached, and its own layout
    // attributes get no parent-derived params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_generic_grid, parent, false);
    // With attachToParent true the parent must not be null. The one-argument overload always
    // passes false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The banner is searched first, so if both it and the container are missing the message
      // names alert_banner_view.
      id = R.id.alert_banner_view;
      AlertBannerView alertBannerView = (AlertBannerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alertBannerView == null) {
        break missingId;
      }

      id = R.id.framelayout_genericgrid_container;
      FrameLayout genericGridContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (genericGridContainer == null) {
        break missingId;
      }

      // The search is confined to this binding's root, so it finds only the logo view inside this
      // layout.
      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the final check, so a different root type throws
      // ClassCastException after all children were found.
      return new GenericGridBinding((ConstraintLayout) rootView, alertBannerView,
          genericGridContainer, channelLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
