/*
 * Binds a badge layout whose root is a FrameLayout holding one title TextView. inflate builds the
 * layout without attaching it, optionally adds it to the parent, and passes the new root to bind.
 * bind finds the title, or throws a NullPointerException that names the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorroria.atresplayer.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormatDetailBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView badgeTitle;

  private FormatDetailBadgeBinding(@NonNull FrameLayout rootView, @NonNull TextView badgeTitle) {
    this.rootView = rootView;
    this.badgeTitle = badgeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormatDetailBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, with
    // layout params taken from parent when one is given. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_formatdetail_badge, parent, false);
    // parent may be null only when attachToParent is false; with true and a null parent, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormatDetailBadgeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.textview_formatdetail_badgetitle;
      TextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a FrameLayout, even
      // when the title view is present.
      return new FormatDetailBadgeBinding((FrameLayout) rootView, badgeTitle);
    }
    // The last id assigned before the break is the one that was not found, and it is reported by
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
