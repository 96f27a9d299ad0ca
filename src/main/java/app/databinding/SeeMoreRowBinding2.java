/*
 * Holds typed references to a LinearLayout container, an arrow image and a text label of a row
 * card inflated directly into a caller-supplied parent. inflate attaches the layout's views to
 * parent and binds against parent, so getRoot returns that parent rather than a new view.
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

public final class SeeMoreRowBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView tvText;

  private SeeMoreRowBinding2(@NonNull View rootView, @NonNull LinearLayout container,
      @NonNull ImageView arrowIcon, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.container = container;
    this.arrowIcon = arrowIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeMoreRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, since the views cannot be added without one and bind needs
    // it as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cardview_row_generic_seemore, parent);
    return bind(parent);
  }

  @NonNull
  public static SeeMoreRowBinding2 bind(@NonNull View rootView) {
    int id;
    // The LinearLayout is found under cl_container. Lookups stop at the first null and the
    // exception names that ID, so a missing iv_arrow is reported and tv_text is never searched.
    missingId: {
      id = R.id.cl_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new SeeMoreRowBinding2(rootView, container, arrowIcon, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
