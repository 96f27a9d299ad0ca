/*
 * Binds the cardview_profile_new layout by inflating it straight into a caller-supplied parent and
 * treating that parent as the binding's root, which is why getRoot returns a plain View. bind
 * finds the container, three images and the label under the root by ID, in that order. It throws
 * naming the first one that is missing.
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

public final class ProfileAddNewBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView addProfileLabel;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView borderSelected;

  @NonNull
  public final ImageView moreIcon;

  /**
   * Parameter order differs from the field declarations: container comes first and the label last,
   * matching the call in bind.
   */
  private ProfileAddNewBinding(@NonNull View root, @NonNull ConstraintLayout container,
      @NonNull ImageView background, @NonNull ImageView borderSelected,
      @NonNull ImageView moreIcon, @NonNull TextView addProfileLabel) {
    this.root = root;
    this.addProfileLabel = addProfileLabel;
    this.background = background;
    this.container = container;
    this.borderSelected = borderSelected;
    this.moreIcon = moreIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProfileAddNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is added to it; without one, the check throws a
    // NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, and
    // bind then searches parent. If parent already contains views with these IDs, the first match
    // in child order is the one bound.
    inflater.inflate(R.layout.cardview_profile_new, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileAddNewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.profile_add_new__container__main;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.profile_add_new__img__background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.profile_add_new__img__border_selected;
      ImageView borderSelected = ViewBindings.findChildViewById(rootView, id);
      if (borderSelected == null) {
        break missingId;
      }

      id = R.id.profile_add_new__img__icon_more;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.profile_add_new__label__add_profile;
      TextView addProfileLabel = ViewBindings.findChildViewById(rootView, id);
      if (addProfileLabel == null) {
        break missingId;
      }

      return new ProfileAddNewBinding(rootView, container, background, borderSelected, moreIcon, addProfileLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
