/*
 * Binds one player settings row: a CheckBox and a title TextView in a LinearLayout root. inflate
 * builds it detached, attaches it to the parent when asked, and passes the root to bind. bind
 * finds both children or throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorroria.atresplayer.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView titleText;

  private PlayerSettingBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView titleText) {
    this.root = rootView;
    this.checkbox = checkbox;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater apply the row's layout params
    // for that parent without adding the row yet.
    View root = inflater.inflate(R.layout.view_player_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // The checkbox is looked up first, so when both views are missing the error names the checkbox
    // id.
    missingId: {
      id = R.id.checkbox_playersettings_itemcheckbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.textview_playersettings_itemtitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast; any other root type throws ClassCastException
      // after both lookups succeed.
      return new PlayerSettingBinding((LinearLayout) rootView, checkbox, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
