/*
 * Wraps the tab indicator layout, which has a single required custom view. inflate adds the layout
 * to a given parent and binds against that parent, so the root is the parent, and tabIndicator is
 * looked up among its descendants.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.TabIndicator;

public final class TabIndicatorBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TabIndicator tabIndicator;

  private TabIndicatorBinding(@NonNull View root, @NonNull TabIndicator tabIndicator) {
    this.root = root;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit null check backs up the annotation, which is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent here, and bind then searches from parent.
    inflater.inflate(R.layout.widget_tab_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static TabIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_indicator;
      TabIndicator tabIndicator = (TabIndicator) ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // The only lookup succeeded, so the binding keeps rootView as given, without a cast.
      return new TabIndicatorBinding(rootView, tabIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
