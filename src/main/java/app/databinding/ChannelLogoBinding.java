/*
 * Binds an already inflated FrameLayout that holds a channel logo image. There is no inflate
 * method, so callers inflate the layout themselves and pass its root to bind, which fails unless
 * the logo id is found.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class ChannelLogoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout container;

  private ChannelLogoBinding(@NonNull FrameLayout rootView, @NonNull ImageView logo,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.logo = logo;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview_home_channel_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // container is the root itself, so container and getRoot() return the same FrameLayout
      // object. A root of any other type fails this cast with ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      return new ChannelLogoBinding((FrameLayout) rootView, logo, container);
    }
    // Reached only when the logo lookup returns null. The exception message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
