/*
 * Binds the unfollow modal layout: a LinearLayout root with a channel icon, a ticket label, a
 * title and description, an icon, and two GenericButton actions in a button container. Six of its
 * ids are the same generic_modal ids that GenericModalBinding looks up. This layout also requires
 * channel_icon and tv_ticket and has no logo. inflate builds and optionally attaches the tree,
 * then bind resolves all eight children or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class UnfollowModalBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root, and getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final GenericButton firstButton;

  @NonNull
  public final GenericButton secondButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView ticket;

  private UnfollowModalBinding(@NonNull LinearLayout rootView, @NonNull ImageView channelIcon,
      @NonNull GenericButton firstButton, @NonNull GenericButton secondButton,
      @NonNull LinearLayout buttonContainer, @NonNull ImageView iconType,
      @NonNull TextView description, @NonNull TextView title, @NonNull TextView ticket) {
    this.rootView = rootView;
    this.channelIcon = channelIcon;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.buttonContainer = buttonContainer;
    this.iconType = iconType;
    this.description = description;
    this.title = title;
    this.ticket = ticket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnfollowModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only provides LayoutParams at inflation time. Attaching is left to
    // addView, so the returned view stays the root; attachToParent with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.fragment_unfollow_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnfollowModalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // channel_icon is checked first, so a layout lacking it reports that id even if later ones,
    // such as tv_ticket, are missing too.
    missingId: {
      id = R.id.channel_icon;
      ImageView channelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.generic_modal__button__first_button;
      GenericButton firstButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.generic_modal__button__second_button;
      GenericButton secondButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.generic_modal__container__buttons;
      LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.generic_modal__img__icon_type;
      ImageView iconType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.generic_modal__label__description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.generic_modal__label__title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // tv_ticket is the last lookup. If it alone is missing, every earlier view has already been
      // found, but no binding is built.
      id = R.id.tv_ticket;
      TextView ticket = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ticket == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a wrong root class surfaces as
      // ClassCastException rather than a missing-id error.
      return new UnfollowModalBinding((LinearLayout) rootView, channelIcon, firstButton,
          secondButton, buttonContainer, iconType, description, title, ticket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
