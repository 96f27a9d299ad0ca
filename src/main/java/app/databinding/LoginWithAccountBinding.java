/*
 * Binds the account-login layout: a ConstraintLayout root with a channel logo, user and password
 * fields, enter and password-recovery buttons, a forgot-password label, and a progress bar inside
 * its own container. Both inflate overloads funnel into bind. bind resolves the eight children in
 * a fixed order and builds the binding only when all of them are present. Fields are final and set
 * once by the private constructor, so a binding keeps pointing at the tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class LoginWithAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final GenericButton enterButton;

  @NonNull
  public final GenericButton recoveryButton;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView forgotPasswordLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final EditText userField;

  private LoginWithAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelLogo, @NonNull GenericButton enterButton,
      @NonNull GenericButton recoveryButton, @NonNull FrameLayout progressContainer,
      @NonNull TextView forgotPasswordLabel, @NonNull ProgressBar progressBar,
      @NonNull EditText passwordField, @NonNull EditText userField) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.enterButton = enterButton;
    this.recoveryButton = recoveryButton;
    this.progressContainer = progressContainer;
    this.forgotPasswordLabel = forgotPasswordLabel;
    this.progressBar = progressBar;
    this.passwordField = passwordField;
    this.userField = userField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginWithAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginWithAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build LayoutParams here. Attachment happens through
    // addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_login_with_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginWithAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The check order decides which id is reported. If both the progress bar and the user field
    // are missing, the progress bar id is named, because it is checked before the user field.
    missingId: {
      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.login_with_account__button__enter;
      GenericButton enterButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.login_with_account__button__recovery_password;
      GenericButton recoveryButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (recoveryButton == null) {
        break missingId;
      }

      id = R.id.login_with_account__container__progress;
      FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.login_with_account__label__forgot_password;
      TextView forgotPasswordLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordLabel == null) {
        break missingId;
      }

      id = R.id.login_with_account__progress_bar__progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.login_with_account__text__password_field;
      // Both text fields are cast to EditText. A view of another class under either id fails at
      // the cast rather than reaching the null check.
      EditText passwordField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.login_with_account__text__user_field;
      EditText userField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userField == null) {
        break missingId;
      }

      // Reaching here means all eight lookups succeeded. The root cast still throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new LoginWithAccountBinding((ConstraintLayout) rootView, channelLogo, enterButton,
          recoveryButton, progressContainer, forgotPasswordLabel, progressBar, passwordField,
          userField);
    }
    // id still holds the id of the lookup that broke out, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
