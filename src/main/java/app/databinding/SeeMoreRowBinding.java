/*
 * Inflates the "see more" card content directly into a caller-supplied parent and binds its
 * container, arrow icon and title. The parent itself is the root, so getRoot returns it and the
 * lookups search the whole parent. bind throws unless all three views are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class SeeMoreRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private SeeMoreRowBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeMoreRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so a null parent is rejected here with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated content is attached to parent, and the return value is dropped because binding
    // runs against parent.
    inflater.inflate(R.layout.cardview_seemoreface, parent);
    return bind(parent);
  }

  @NonNull
  public static SeeMoreRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run container, then icon, then title. The first one to return null stops the
      // search and becomes the reported id. A parent that already contains any of these ids may
      // yield that older view.
      id = R.id.framelayout_seemore;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textview_seemore_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is stored uncast, since the root can be any View that contains the three ids.
      return new SeeMoreRowBinding(rootView, container, icon, title);
    }
    // The message appends the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
