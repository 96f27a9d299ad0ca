/*
 * Wraps the personal-data config fragment layout, a ConstraintLayout root holding a channel logo
 * and a Leanback VerticalGridView. inflate creates the root detached, adds it to parent on request
 * and binds it. bind throws naming the first required view it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class PersonalDataConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final VerticalGridView verticalGrid;

  private PersonalDataConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelLogo, @NonNull VerticalGridView verticalGrid) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.verticalGrid = verticalGrid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root rather than parent depends on attach being false here.
    View root = inflater.inflate(R.layout.fragment_personal_data_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDataConfigBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that was not found.
    int id;
    missingId: {
      // Same id as in the parentcontrol manager layout; lookups stay under this rootView, so the
      // two do not collide.
      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.personal_data_verticalgrid;
      // A view under this id that is not a VerticalGridView fails the cast with
      // ClassCastException.
      VerticalGridView verticalGrid = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (verticalGrid == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, and it must be a ConstraintLayout.
      return new PersonalDataConfigBinding((ConstraintLayout) rootView, channelLogo, verticalGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
