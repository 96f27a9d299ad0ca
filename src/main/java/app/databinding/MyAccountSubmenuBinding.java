/*
 * Inflates a submenu item straight into a caller-supplied parent, then binds the container, arrow
 * and title from that parent. Because the parent becomes the root, getRoot returns the parent, not
 * a view from the layout. The three ids are searched among everything the parent holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class MyAccountSubmenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView title;

  private MyAccountSubmenuBinding(@NonNull View rootView, @NonNull LinearLayout container,
      @NonNull ImageView arrow, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.arrow = arrow;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAccountSubmenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this explicit check fails fast with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. The returned view is ignored
    // because bind is given parent itself.
    inflater.inflate(R.layout.my_account_submenu_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MyAccountSubmenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the parent already holds views with these ids, for example after a second inflate into
      // it, a lookup may return an earlier view instead of the one just added.
      id = R.id.my_account_submenu__container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.my_account_submenu__img__arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.my_account_submenu__label__title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is made: rootView is kept as a plain View, matching getRoot's return type.
      return new MyAccountSubmenuBinding(rootView, container, arrow, title);
    }
    // id names the first of the three lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
