/*
 * Binds the start-over screen layout: a RelativeLayout root holding a FrameLayout container. Both
 * inflate forms inflate the layout without attaching and optionally add it to a parent. They then
 * call bind, which fails if the container id is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class StartOverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout startOverContainer;

  private StartOverBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout startOverContainer) {
    this.rootView = rootView;
    this.startOverContainer = startOverContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartOverBinding inflate(@NonNull LayoutInflater inflater) {
    // The detached form does not apply the root's layout attributes as LayoutParams, since there
    // is no parent to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using addView after inflating keeps bind working on the new root. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_startover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartOverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so any failure reports the container id.
      id = R.id.framelayout_startover_container;
      FrameLayout startOverContainer = ViewBindings.findChildViewById(rootView, id);
      if (startOverContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new StartOverBinding((RelativeLayout) rootView, startOverContainer);
    }
    // getResourceName converts the numeric id so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
