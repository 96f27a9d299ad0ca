/*
 * Holds typed references to the tag detail fragment layout: two vertical grid views, a title, and
 * a message for the empty state. inflate creates the layout detached, optionally adds it to the
 * parent, and always binds the new root. bind checks hgv_tab_container, no_content_message,
 * tv_title and vgv_grid_container in that order and throws on the first absent one. The resulting
 * binding is immutable and exposes a ConstraintLayout root.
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

public final class TagDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final VerticalGridView hgvTabContainer;

  @NonNull
  public final TextView noContentMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VerticalGridView vgvGridContainer;

  private TagDetailBinding(@NonNull ConstraintLayout root, @NonNull VerticalGridView hgvTabContainer,
      @NonNull TextView noContentMessage, @NonNull TextView tvTitle,
      @NonNull VerticalGridView vgvGridContainer) {
    this.root = root;
    this.hgvTabContainer = hgvTabContainer;
    this.noContentMessage = noContentMessage;
    this.tvTitle = tvTitle;
    this.vgvGridContainer = vgvGridContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params without attaching. The explicit addView
    // below attaches the root instead and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tag_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagDetailBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call, leaving id set to the failed
    // lookup for the error message.
    missingId: {
      id = R.id.hgv_tab_container;
      // A view with this id but a class other than VerticalGridView makes the cast throw
      // ClassCastException rather than returning null.
      VerticalGridView hgvTabContainer = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (hgvTabContainer == null) {
        break missingId;
      }

      id = R.id.no_content_message;
      TextView noContentMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noContentMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vgv_grid_container;
      VerticalGridView vgvGridContainer = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (vgvGridContainer == null) {
        break missingId;
      }

      // All four views were found; the root cast requires the layout's top element to be a
      // ConstraintLayout.
      return new TagDetailBinding((ConstraintLayout) rootView, hgvTabContainer, noContentMessage,
          tvTitle, vgvGridContainer);
    }
    // Example: a layout lacking only vgv_grid_container passes the first three lookups, so id is
    // R.id.vgv_grid_container here and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
