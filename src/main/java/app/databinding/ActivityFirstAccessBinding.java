/*
 * Binds the views of the activity_first_access layout to typed fields. inflate builds the view
 * tree without attaching it, adds it to a parent by hand when asked, then passes the new root to
 * bind. bind looks up each child by id in a fixed order and throws at the first missing one,
 * naming its resource. Every field is final and set once in the private constructor, so instances
 * come only from inflate or bind.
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
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

/**
 * Holds nine final references: the root plus eight children. None of them is reassigned after
 * construction.
 */
public final class ActivityFirstAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GenericButton anotherTimeButton;

  @NonNull
  public final GenericButton loginButton;

  @NonNull
  public final GenericButton registerButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView titleLabel;

  private ActivityFirstAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull GenericButton anotherTimeButton, @NonNull GenericButton loginButton,
      @NonNull GenericButton registerButton, @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView backgroundImage, @NonNull ImageView logoImage,
      @NonNull TextView descriptionLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.anotherTimeButton = anotherTimeButton;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.contentContainer = contentContainer;
    this.backgroundImage = backgroundImage;
    this.logoImage = logoImage;
    this.descriptionLabel = descriptionLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The inflated root therefore has no parent to
    // take layout params from, and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root rather than parent, and
    // bind searches the right tree. Attachment is done separately below.
    View root = inflater.inflate(R.layout.activity_first_access, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstAccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id always holds the id being looked up, so a break from any check leaves exactly that id for
    // the throw. For example, if the login button is found but the register button is not, id
    // equals R.id.first_access__btn__register when control leaves the block.
    missingId: {
      id = R.id.first_access__btn__another_time;
      GenericButton anotherTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (anotherTimeButton == null) {
        break missingId;
      }

      id = R.id.first_access__btn__login;
      GenericButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.first_access__btn__register;
      GenericButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.first_access__container__content;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.first_access__img__background;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.first_access__img__logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.first_access__label__description;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.first_access__label__title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException rather than with the missing-view message.
      return new ActivityFirstAccessBinding((ConstraintLayout) rootView, anotherTimeButton,
          loginButton, registerButton, contentContainer, backgroundImage, logoImage,
          descriptionLabel, titleLabel);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
