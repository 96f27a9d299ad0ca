/*
 * Builds and binds the generic grid fragment layout, exposing its title group, empty-content
 * message and vertical grid as typed fields; the root must be a ConstraintLayout. inflate creates
 * the view tree, optionally attaches it, and hands it to bind. bind looks up each child and casts
 * the root. The resulting object only holds references and adds no state of its own.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.util.VerticalGridTitleView;

public final class GenericGridBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalGridTitleView titleGroup;

  @NonNull
  public final TextView noContentMessage;

  @NonNull
  public final VerticalGridView gridContainer;

  private GenericGridBinding2(@NonNull ConstraintLayout rootView,
      @NonNull VerticalGridTitleView titleGroup, @NonNull TextView noContentMessage,
      @NonNull VerticalGridView gridContainer) {
    this.rootView = rootView;
    this.titleGroup = titleGroup;
    this.noContentMessage = noContentMessage;
    this.gridContainer = gridContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericGridBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply LayoutParams for the root
    // without adding it. Attaching is done separately below, so the returned root is the inflated
    // layout and not the parent. With attachToParent true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_generic_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericGridBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.browse_title_group;
      VerticalGridTitleView titleGroup =
          (VerticalGridTitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.no_content_message;
      TextView noContentMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noContentMessage == null) {
        break missingId;
      }

      id = R.id.vgv_grid_container;
      VerticalGridView gridContainer = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (gridContainer == null) {
        break missingId;
      }

      // If the view passed in is not a ConstraintLayout, the root cast fails with
      // ClassCastException rather than the missing-view message.
      return new GenericGridBinding2((ConstraintLayout) rootView, titleGroup, noContentMessage,
          gridContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
