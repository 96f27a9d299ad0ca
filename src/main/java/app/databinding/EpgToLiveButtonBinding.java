/*
 * Binds the EPG-to-live button layout, which is inflated straight into the supplied parent. The
 * parent then serves as root, and bind finds the generic button and its FrameLayout container
 * beneath it, throwing with the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class EpgToLiveButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GenericButton epgButton;

  @NonNull
  public final FrameLayout epgButtonContainer;

  private EpgToLiveButtonBinding(@NonNull View rootView, @NonNull GenericButton epgButton,
      @NonNull FrameLayout epgButtonContainer) {
    this.rootView = rootView;
    this.epgButton = epgButton;
    this.epgButtonContainer = epgButtonContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgToLiveButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // parent is required because the layout's views are added to it and it becomes the binding's
      // root.
      throw new NullPointerException("parent");
    }
    // The return value is unused; the inflated views now sit inside parent, which bind searches.
    inflater.inflate(R.layout.epg_to_live_button_item, parent);
    return bind(parent);
  }

  @NonNull
  public static EpgToLiveButtonBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.epg_btn;
      GenericButton epgButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (epgButton == null) {
        break missingId;
      }

      // The container is looked up after the button, so the error names epg_btn if both are
      // absent.
      id = R.id.epg_button_container;
      FrameLayout epgButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (epgButtonContainer == null) {
        break missingId;
      }

      // rootView is kept as the plain View given, so getRoot() returns the parent passed to
      // inflate.
      return new EpgToLiveButtonBinding(rootView, epgButton, epgButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
