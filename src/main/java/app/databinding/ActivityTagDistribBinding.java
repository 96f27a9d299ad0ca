/*
 * Binds the tag distribution activity layout, which exposes only its alert banner beside the
 * ConstraintLayout root. inflate creates the tree detached and optionally adds it to the parent
 * before bind resolves the banner.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.alertbanner.AlertBannerView;

public final class ActivityTagDistribBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlertBannerView alertBanner;

  private ActivityTagDistribBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlertBannerView alertBanner) {
    this.rootView = rootView;
    this.alertBanner = alertBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagDistribBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With only one required view, any failure reports alert_banner_view, and its resource name is
    // resolved from the root's Resources.
    missingId: {
      id = R.id.alert_banner_view;
      AlertBannerView alertBanner = ViewBindings.findChildViewById(rootView, id);
      if (alertBanner == null) {
        break missingId;
      }

      // The cast happens only after the banner is found, so a missing banner is reported before a
      // wrong root type would be.
      return new ActivityTagDistribBinding((ConstraintLayout) rootView, alertBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityTagDistribBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagDistribBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tag_distrib, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
