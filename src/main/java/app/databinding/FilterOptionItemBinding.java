/*
 * Binds the filter-option item layout by inflating it directly into the given parent and treating
 * parent as root. bind then requires one FilterButton beneath it and throws with its resource name
 * when it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.FilterButton;

public final class FilterOptionItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FilterButton categoryButton;

  private FilterOptionItemBinding(@NonNull View rootView,
      @NonNull FilterButton categoryButton) {
    this.rootView = rootView;
    this.categoryButton = categoryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are attached to parent and parent becomes the root, so parent cannot be
    // null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; bind(parent) then finds the button among
    // parent's descendants.
    inflater.inflate(R.layout.filter_option_item, parent);
    return bind(parent);
  }

  @NonNull
  public static FilterOptionItemBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.filter_option_item__btn__category;
      FilterButton categoryButton = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (categoryButton == null) {
        break missingId;
      }

      // The stored root is parent itself, uncast.
      return new FilterOptionItemBinding(rootView, categoryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
