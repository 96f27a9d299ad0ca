/*
 * Wraps the loading card layout, whose FrameLayout root has no child views to bind; bind only
 * checks and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.dorroria.atresplayer.tv.R;

public final class LoadingCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LoadingCardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attach set to false makes the call return the card's own root, which is added to parent
    // afterwards when requested.
    View root = inflater.inflate(R.layout.cardview_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new LoadingCardBinding((FrameLayout) rootView);
  }
}
