/*
 * Binds the four views of a menu option card after inflating them directly into a given container.
 * inflate requires that container, adds the layout's views to it and calls bind with it; bind
 * finds the container, icon, indicator and title by id and throws a NullPointerException naming
 * the first one absent.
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

/**
 * The root of this binding is the parent given to inflate (the layout is a merge), so the root is
 * stored as a plain View.
 */
public final class MenuOptionCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView title;

  private MenuOptionCardBinding(@NonNull View rootView, @NonNull LinearLayout container,
      @NonNull ImageView icon, @NonNull View indicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.indicator = indicator;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuOptionCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused here explicitly, since the annotation alone does not stop one
    // arriving.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's children to parent because parent is
    // non-null.
    inflater.inflate(R.layout.menu_option_card, parent);
    return bind(parent);
  }

  @NonNull
  public static MenuOptionCardBinding bind(@NonNull View rootView) {
    int id;
    // Setting id ahead of each lookup lets the shared error path after this block report the exact
    // view that was not found.
    missingId: {
      id = R.id.menu_option_card__container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.menu_option_card__img__icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.menu_option_card__view__indicator;
      // The indicator is bound as a plain View, so any view type with this id satisfies the
      // lookup.
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.menu_option_card__label__title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MenuOptionCardBinding(rootView, container, icon, indicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
