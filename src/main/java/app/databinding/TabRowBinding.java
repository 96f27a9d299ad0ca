/*
 * Inflates the tab row card content directly into a caller-supplied parent and binds its container
 * and title from it. The parent becomes the root, so getRoot returns the parent, and both lookups
 * search everything the parent holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class TabRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout tabContainer;

  @NonNull
  public final TextView title;

  private TabRowBinding(@NonNull View rootView, @NonNull RelativeLayout tabContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent by this call. The returned view is unused because bind
    // runs on parent.
    inflater.inflate(R.layout.cardview_row_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static TabRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Container is looked up before title. If the parent already holds a view with either id,
      // the lookup may return that earlier view.
      id = R.id.rl_tab_container;
      RelativeLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so any parent type is accepted.
      return new TabRowBinding(rootView, tabContainer, title);
    }
    // The exception names the resource of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
