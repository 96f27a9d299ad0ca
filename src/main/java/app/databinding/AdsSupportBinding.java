/*
 * Wraps the ads-support fragment layout in typed view fields. inflate builds the layout's root
 * detached, adds it to parent only when asked, and passes it to bind. bind looks up each required
 * child and throws if one is absent, so a returned binding never holds a missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.ads.UnClickableConstraintLayout;

public final class AdsSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UnClickableConstraintLayout constraintContainer;

  /**
   * Not looked up: this is the root view itself, so it and getRoot() are one object.
   */
  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final FrameLayout adsFrame;

  private AdsSupportBinding(@NonNull LinearLayout rootView,
      @NonNull UnClickableConstraintLayout constraintContainer,
      @NonNull LinearLayout linearContainer, @NonNull FrameLayout adsFrame) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.linearContainer = linearContainer;
    this.adsFrame = adsFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root instead of
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_ads_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsSupportBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.fragment_ads_support_constraint_container;
      UnClickableConstraintLayout constraintContainer =
          (UnClickableConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      // A root of another type fails this cast with ClassCastException before the frame is looked
      // up.
      LinearLayout linearContainer = (LinearLayout) rootView;

      id = R.id.fragment_ads_support_frame;
      FrameLayout adsFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adsFrame == null) {
        break missingId;
      }

      return new AdsSupportBinding((LinearLayout) rootView, constraintContainer, linearContainer,
          adsFrame);
    }
    // Turns the int id into its package:id/name form, so a missing frame shows up as
    // fragment_ads_support_frame in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
