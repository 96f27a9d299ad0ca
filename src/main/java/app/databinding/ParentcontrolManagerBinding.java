/*
 * Wraps the parentcontrol manager fragment layout. inflate builds a detached ConstraintLayout
 * root, attaches it on request and passes it to bind. bind requires a channel logo and two text
 * views beneath the root and throws naming the first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class ParentcontrolManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView label;

  private ParentcontrolManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelLogo, @NonNull TextView description, @NonNull TextView label) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.description = description;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentcontrolManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at the inflater so root is the layout's own view; addView does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_parentcontrol_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentcontrolManagerBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that was not found.
    int id;
    missingId: {
      // This id is also used by the personal-data config binding; the search is limited to this
      // root, so only the view in this layout is returned.
      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      // Checked after the logo, so if both logo and description are missing the error names
      // imageview_home_channel_logo.
      id = R.id.parentcontrol_manager__description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.parentcontrol_manager__label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ParentcontrolManagerBinding((ConstraintLayout) rootView, channelLogo, description,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
