/*
 * Binds a submenu option item: a ConstraintLayout container, a red blurred image and a title
 * label. inflate attaches the layout's views directly into the required parent and binds against
 * that parent. getRoot is therefore the caller's ViewGroup, and the three views are looked up
 * among its descendants. bind throws naming the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorroria.atresplayer.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubmenuOptionItemBinding implements ViewBinding {
  /**
   * A plain View rather than a layout subtype, because after inflate it is whatever parent the
   * caller passed.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView redBlurredImage;

  @NonNull
  public final TextView title;

  private SubmenuOptionItemBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView redBlurredImage, @NonNull TextView title) {
    this.root = rootView;
    this.container = container;
    this.redBlurredImage = redBlurredImage;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SubmenuOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the two-argument inflate attaches to it and bind then uses it as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.submenu_option_item, parent);
    return bind(parent);
  }

  @NonNull
  public static SubmenuOptionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Lookups go container, image, title; the first one absent is the one named in the error.
    missingId: {
      id = R.id.submenu_option_item__container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.submenu_option_item__img__red_blurred;
      ImageView redBlurredImage = ViewBindings.findChildViewById(rootView, id);
      if (redBlurredImage == null) {
        break missingId;
      }

      id = R.id.submenu_option_item__label__title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SubmenuOptionItemBinding(rootView, container, redBlurredImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
