/*
 * Wraps the activity_format layout in typed references so callers reach its nine required child
 * views without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads, both of which end in bind, or passes an already inflated root straight to
 * bind. bind resolves each id under the root and stops at the first one that is absent, throwing
 * with that id's resource name, so a returned binding always has every field set. The root must be
 * a ConstraintLayout because bind casts it before constructing the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.alertbanner.AlertBannerView;

public final class ActivityFormatBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlertBannerView alertBannerView;

  @NonNull
  public final ConstraintLayout backgroundContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout blackContainerBackground;

  @NonNull
  public final LinearLayout blackGradientView;

  @NonNull
  public final ImageView gradientImage;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView homeChannelLogo;

  @NonNull
  public final ConstraintLayout homeContainer;

  private ActivityFormatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlertBannerView alertBannerView, @NonNull ConstraintLayout backgroundContainer,
      @NonNull ImageView backgroundImage, @NonNull LinearLayout blackContainerBackground,
      @NonNull LinearLayout blackGradientView, @NonNull ImageView gradientImage,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView homeChannelLogo,
      @NonNull ConstraintLayout homeContainer) {
    this.rootView = rootView;
    this.alertBannerView = alertBannerView;
    this.backgroundContainer = backgroundContainer;
    this.backgroundImage = backgroundImage;
    this.blackContainerBackground = blackContainerBackground;
    this.blackGradientView = blackGradientView;
    this.gradientImage = gradientImage;
    this.fragmentContainer = fragmentContainer;
    this.homeChannelLogo = homeChannelLogo;
    this.homeContainer = homeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root's layout parameters from
   * the XML are not applied against any container.
   */
  @NonNull
  public static ActivityFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters for the root without attaching it,
    // and the attachment, when asked for, happens just below. A true attachToParent needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id on the
    // first view that was not found. Lookups follow id-name order, which is not the field order.
    missingId: {
      id = R.id.alert_banner_view;
      AlertBannerView alertBannerView = (AlertBannerView) ViewBindings.findChildViewById(rootView, id);
      if (alertBannerView == null) {
        break missingId;
      }

      id = R.id.background_container;
      ConstraintLayout backgroundContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.black_container_background;
      LinearLayout blackContainerBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blackContainerBackground == null) {
        break missingId;
      }

      id = R.id.framelayout_fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.home_container;
      ConstraintLayout homeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.imageview_home_channel_logo;
      ImageView homeChannelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeChannelLogo == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_black_gradiant;
      LinearLayout blackGradientView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blackGradientView == null) {
        break missingId;
      }

      id = R.id.iv_gradiant;
      ImageView gradientImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gradientImage == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityFormatBinding((ConstraintLayout) rootView, alertBannerView,
          backgroundContainer, backgroundImage, blackContainerBackground, blackGradientView,
          gradientImage, fragmentContainer, homeChannelLogo, homeContainer);
    }
    // For example, a layout lacking background_container yields a message ending in
    // :id/background_container, since getResourceName returns the package, type and entry name
    // together.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
