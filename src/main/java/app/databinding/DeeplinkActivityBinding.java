/*
 * Binds the deep-link screen, a FrameLayout root holding a Lottie animation logo and a progress
 * bar. inflate builds the layout detached, attaches it to a parent only when asked, and hands the
 * root to bind. bind finds both children by id, or throws naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.dorroria.atresplayer.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeeplinkActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LottieAnimationView logo;

  @NonNull
  public final ProgressBar progress;

  private DeeplinkActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView logo, @NonNull ProgressBar progress) {
    this.root = rootView;
    this.logo = logo;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeeplinkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater drops the root element's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeeplinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deeplink, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeeplinkActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // The logo is checked first, so if both views are missing the error names the logo id.
    missingId: {
      id = R.id.imageview_deeplink_logo;
      LottieAnimationView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress_deeplink_loading;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast to FrameLayout succeeds only if the layout's root is one; otherwise it throws
      // ClassCastException after both lookups have passed.
      return new DeeplinkActivityBinding((FrameLayout) rootView, logo, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
