/*
 * Wraps the marketing header layout, whose single FrameLayout root serves as both getRoot and
 * headerView. The inflate methods produce that root, optionally adding it to a parent, and bind
 * only casts it. No id lookup takes place, so the missing-view exception thrown by the other
 * bindings cannot occur here.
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

/**
 * Binds partial_marketing_header_logo, the header included by fragment_page_marketing. Its root
 * FrameLayout is the header view itself.
 */
public final class PageMarketingHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout headerView;

  private PageMarketingHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout headerView) {
    this.rootView = rootView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageMarketingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageMarketingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.partial_marketing_header_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageMarketingHeaderBinding bind(@NonNull View rootView) {
    // Any root that is not a FrameLayout makes this cast throw ClassCastException.
    FrameLayout headerView = (FrameLayout) rootView;
    return new PageMarketingHeaderBinding(headerView, headerView);
  }
}
