/*
 * Binds the EPG grid item layout and exposes its single FrameLayout grid container. inflate adds
 * the layout's views directly into the required parent and binds against that parent, so the
 * parent becomes the root. bind throws naming the id if the container is not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dorroria.atresplayer.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EpgGridItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final FrameLayout gridContainer;

  private EpgGridItemBinding(@NonNull View rootView, @NonNull FrameLayout gridContainer) {
    this.root = rootView;
    this.gridContainer = gridContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static EpgGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the views are attached to it and bind needs it
    // as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.epg_grid_item, parent);
    return bind(parent);
  }

  @NonNull
  public static EpgGridItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // With a single lookup, the error can only name the container id.
    missingId: {
      id = R.id.epg_grid_container;
      FrameLayout gridContainer = ViewBindings.findChildViewById(rootView, id);
      if (gridContainer == null) {
        break missingId;
      }

      return new EpgGridItemBinding(rootView, gridContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
