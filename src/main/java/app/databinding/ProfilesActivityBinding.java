/*
 * Binds an activity layout that has a logo image and a FrameLayout main container under a
 * ConstraintLayout root. The no-parent inflate delegates to the full form, which creates the
 * layout, optionally attaches it, and passes the root to bind. bind finds both children or throws
 * a NullPointerException naming the first missing one.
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

public final class ProfilesActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout profilesContainer;

  private ProfilesActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoImage, @NonNull FrameLayout profilesContainer) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.profilesContainer = profilesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilesActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The logo is searched first, so a layout missing both children reports
      // imageview_home_channel_logo.
      id = R.id.imageview_home_channel_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.profiles__container__main;
      FrameLayout profilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilesContainer == null) {
        break missingId;
      }

      // The root cast happens after both lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ProfilesActivityBinding((ConstraintLayout) rootView, logoImage, profilesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
