/*
 * Binds the three required child views of the face-row card layout to typed fields so callers skip
 * repeated lookups. inflate adds the layout's views straight into the caller's parent and then
 * binds that parent, so the parent itself becomes the root. bind can also be called on an existing
 * view tree that holds the same ids. A missing id stops binding with a NullPointerException that
 * names it.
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

public final class FaceRowCardBinding implements ViewBinding {
  /**
   * Holds the view given to bind. After inflate this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final LinearLayout faceContainer;

  @NonNull
  public final TextView nameText;

  private FaceRowCardBinding(@NonNull View rootView, @NonNull ImageView faceImage,
      @NonNull LinearLayout faceContainer, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.faceImage = faceImage;
    this.faceContainer = faceContainer;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceRowCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate adds the layout's children to parent, and bind then searches
    // parent, so a null parent cannot work and is refused up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cardview_row_face, parent);
    return bind(parent);
  }

  @NonNull
  public static FaceRowCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_face;
      ImageView faceImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

      id = R.id.ll_face_container;
      LinearLayout faceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (faceContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new FaceRowCardBinding(rootView, faceImage, faceContainer, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
