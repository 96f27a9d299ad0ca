/*
 * Holds typed references to the views of the fragment_u7d layout: a ConstraintLayout root with a
 * VerticalGridView, a logo image and two text views. Callers either inflate the layout, which ends
 * in bind, or hand an existing root straight to bind. bind resolves each child by resource ID and
 * then either builds the binding or throws before any object exists, so every public field is
 * non-null once constructed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class ChannelGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final VerticalGridView gridContainer;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView noContentMessage;

  @NonNull
  public final TextView title;

  private ChannelGridBinding(@NonNull ConstraintLayout root,
      @NonNull VerticalGridView gridContainer, @NonNull ImageView channelLogo,
      @NonNull TextView noContentMessage, @NonNull TextView title) {
    this.root = root;
    this.gridContainer = gridContainer;
    this.channelLogo = channelLogo;
    this.noContentMessage = noContentMessage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChannelGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view; the view is attached by hand below. When parent is null, attachToParent
    // must be false, because addView on null throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_u7d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelGridBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // ViewBindings.findChildViewById searches only beneath rootView, not the root itself. It
    // returns null for a root that is not a ViewGroup, so such a root fails at the first lookup,
    // which names container.
    missingId: {
      id = R.id.container;
      VerticalGridView gridContainer = ViewBindings.findChildViewById(rootView, id);
      if (gridContainer == null) {
        break missingId;
      }

      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.no_content_message;
      TextView noContentMessage = ViewBindings.findChildViewById(rootView, id);
      if (noContentMessage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // four children were found.
      return new ChannelGridBinding((ConstraintLayout) rootView, gridContainer, channelLogo,
          noContentMessage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
