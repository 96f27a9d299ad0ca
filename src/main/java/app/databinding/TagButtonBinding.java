/*
 * Binds the widget_tag_button layout to an object holding its LinearLayout root, which doubles as
 * the tag container, and that root's tag_text label. inflate always ends in bind, which throws
 * naming tag_text if that child is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class TagButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView tagText;

  private TagButtonBinding(@NonNull LinearLayout root, @NonNull LinearLayout tagContainer,
      @NonNull TextView tagText) {
    this.root = root;
    this.tagContainer = tagContainer;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TagButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.widget_tag_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast runs before any lookup, so a root that is not a LinearLayout fails with
   * ClassCastException before tag_text is checked.
   */
  @NonNull
  public static TagButtonBinding bind(@NonNull View rootView) {
    // The root view itself is the tag container.
    LinearLayout tagContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // tagContainer and root end up as the same instance.
      return new TagButtonBinding((LinearLayout) rootView, tagContainer, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
