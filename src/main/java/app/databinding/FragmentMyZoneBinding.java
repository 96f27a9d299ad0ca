/*
 * Binds the my-zone fragment layout: a channel logo image, a FrameLayout holding profiles and a
 * leanback VerticalGridView of rows, all under a ConstraintLayout root. inflate builds the tree
 * detached, adds it to parent only on request and delegates to bind, which resolves each view by
 * id and either returns a full binding or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class FragmentMyZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final FrameLayout profilesContainer;

  @NonNull
  public final VerticalGridView rowsList;

  private FragmentMyZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelLogo, @NonNull FrameLayout profilesContainer,
      @NonNull VerticalGridView rowsList) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.profilesContainer = profilesContainer;
    this.rowsList = rowsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyZoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // imageview_home_channel_logo is the same id ActivityTagDetailBinding uses for its logo, but
      // each lookup searches beneath the root passed to this bind.
      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.my_zone__container__profiles;
      FrameLayout profilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilesContainer == null) {
        break missingId;
      }

      // The rows grid is checked last. For example, with the logo and profiles present but no
      // my_zone__container__rows, the exception names that id.
      id = R.id.my_zone__container__rows;
      VerticalGridView rowsList = ViewBindings.findChildViewById(rootView, id);
      if (rowsList == null) {
        break missingId;
      }

      return new FragmentMyZoneBinding((ConstraintLayout) rootView, channelLogo, profilesContainer,
          rowsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMyZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; attachment is done by addView below.
    View root = inflater.inflate(R.layout.fragment_my_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
