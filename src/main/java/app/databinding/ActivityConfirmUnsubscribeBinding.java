/*
 * Wraps the confirm-unsubscribe layout, whose root FrameLayout is the only view it exposes;
 * inflate builds the view tree and hands it to bind, which casts the root and stores it under two
 * names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorroria.atresplayer.tv.R;

public final class ActivityConfirmUnsubscribeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  private ActivityConfirmUnsubscribeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmUnsubscribeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup, because the content container is the root itself, so
    // contentContainer and getRoot() return the same object. A root that is not a FrameLayout
    // throws ClassCastException here.
    FrameLayout contentContainer = (FrameLayout) rootView;

    return new ActivityConfirmUnsubscribeBinding((FrameLayout) rootView, contentContainer);
  }

  @NonNull
  public static ActivityConfirmUnsubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmUnsubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_confirm_unsubscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
