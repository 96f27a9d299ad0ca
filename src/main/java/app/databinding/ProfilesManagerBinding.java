/*
 * Binds a profiles screen layout rooted in a ConstraintLayout with a logo image, a manage button,
 * a recycler list and a heading label. inflate builds the layout detached, adds it to the parent
 * on request and passes the new root to bind. bind checks four children in a fixed order and
 * reuses the root as the content layout. It throws naming the first child it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class ProfilesManagerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final GenericButton manageProfilesButton;

  /**
   * Not looked up by id: bind stores the root here, so contentLayout and getRoot() refer to the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView profilesRecycler;

  @NonNull
  public final TextView chooseYourPlanLabel;

  private ProfilesManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelLogo, @NonNull GenericButton manageProfilesButton,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView profilesRecycler,
      @NonNull TextView chooseYourPlanLabel) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.manageProfilesButton = manageProfilesButton;
    this.contentLayout = contentLayout;
    this.profilesRecycler = profilesRecycler;
    this.chooseYourPlanLabel = chooseYourPlanLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind always gets the inflated root. With attachToParent true the parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_profiles_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilesManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.profiles_manager__btn__manage_profiles;
      GenericButton manageProfilesButton = (GenericButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (manageProfilesButton == null) {
        break missingId;
      }

      // This cast sits between the button and recycler lookups. A root that is not a
      // ConstraintLayout throws ClassCastException once the logo and button have been found,
      // before the recycler is searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Example: if the logo and button are present and the recycler is absent, the block breaks
      // here. The message names profiles_manager__container__profiles and the label is never
      // searched.
      id = R.id.profiles_manager__container__profiles;
      RecyclerView profilesRecycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (profilesRecycler == null) {
        break missingId;
      }

      id = R.id.profiles_manager__label__choose_your_plan;
      TextView chooseYourPlanLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chooseYourPlanLabel == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already stored as contentLayout.
      return new ProfilesManagerBinding((ConstraintLayout) rootView, channelLogo,
          manageProfilesButton, contentLayout, profilesRecycler, chooseYourPlanLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
