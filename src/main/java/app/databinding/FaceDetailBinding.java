/*
 * Binds the activity_face_detail layout: a ConstraintLayout root holding an alert banner and two
 * FrameLayouts exposed as detailsFragment and gridFragment. inflate builds the tree detached, adds
 * it to a parent when asked, and passes the new root to bind. bind finds the three children by id
 * and fails fast with the resource name of the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.alertbanner.AlertBannerView;

public final class FaceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlertBannerView alertBannerView;

  @NonNull
  public final FrameLayout detailsFragment;

  @NonNull
  public final FrameLayout gridFragment;

  private FaceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlertBannerView alertBannerView, @NonNull FrameLayout detailsFragment,
      @NonNull FrameLayout gridFragment) {
    this.rootView = rootView;
    this.alertBannerView = alertBannerView;
    this.detailsFragment = detailsFragment;
    this.gridFragment = gridFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root stays detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned view is the layout root, not parent. When attachment
    // is requested it happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The alert banner is checked first. If it and the grid frame are both missing, id is
    // R.id.alert_banner_view at the break.
    missingId: {
      id = R.id.alert_banner_view;
      AlertBannerView alertBannerView = ViewBindings.findChildViewById(rootView, id);
      if (alertBannerView == null) {
        break missingId;
      }

      id = R.id.details_fragment;
      FrameLayout detailsFragment = ViewBindings.findChildViewById(rootView, id);
      if (detailsFragment == null) {
        break missingId;
      }

      id = R.id.grid_fragment;
      FrameLayout gridFragment = ViewBindings.findChildViewById(rootView, id);
      if (gridFragment == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the three lookups pass. A wrong root type
      // therefore surfaces as ClassCastException, not as a missing-view error.
      return new FaceDetailBinding((ConstraintLayout) rootView, alertBannerView, detailsFragment,
          gridFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
