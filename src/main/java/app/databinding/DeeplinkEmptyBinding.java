/*
 * Wraps the empty deep-link layout, whose only bound view is its RelativeLayout root, so bind does
 * no child lookups. inflate builds it detached, attaches it if asked, and bind checks and casts
 * the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorroria.atresplayer.tv.R;

import androidx.viewbinding.ViewBinding;

public final class DeeplinkEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  private DeeplinkEmptyBinding(@NonNull RelativeLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeeplinkEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeeplinkEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the parent only supplies layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_deeplink_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeeplinkEmptyBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored silently;
    // this gives a named NullPointerException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DeeplinkEmptyBinding((RelativeLayout) rootView);
  }
}
