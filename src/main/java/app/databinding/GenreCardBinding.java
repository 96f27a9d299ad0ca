/*
 * Binds the genre card layout, which is inflated directly into the supplied parent. parent then
 * acts as root, and bind locates the title RelativeLayout, tag container and tag text beneath it,
 * failing with the resource name of the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class GenreCardBinding implements ViewBinding {
  /**
   * Typed as plain View because it is the caller's parent rather than a view created by the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView tagText;

  private GenreCardBinding(@NonNull View rootView, @NonNull RelativeLayout titleLayout,
      @NonNull LinearLayout tagContainer, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.tagContainer = tagContainer;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the views are added to parent and parent is what bind receives.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cardview_genre, parent);
    return bind(parent);
  }

  @NonNull
  public static GenreCardBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that was not found.
    int id;
    // Lookup order is title layout, tag container, tag text; for example, with only tag_text_title
    // absent, both earlier lookups succeed and the error names that id.
    missingId: {
      id = R.id.rl_tag_title;
      RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tag_container;
      LinearLayout tagContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tag_text_title;
      TextView tagText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // There is no cast on rootView, so parent may be any View type.
      return new GenreCardBinding(rootView, titleLayout, tagContainer, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
