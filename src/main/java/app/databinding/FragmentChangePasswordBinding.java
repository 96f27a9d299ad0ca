/*
 * Binds the fragment_change_password layout: three password fields, two show-password toggles with
 * their containers, a checkbox, a channel image and a send button. inflate builds the layout
 * detached, optionally adds it to a parent and hands it to bind, and bind can also be called
 * directly on an existing root. bind resolves all ten children by id and either returns a complete
 * binding or throws naming the first id it could not find. The root has to be a ConstraintLayout,
 * since bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.CustomCheckbox;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the return type to ConstraintLayout
   * for callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText changePasswordTextConfirmNewPassword;

  @NonNull
  public final EditText changePasswordTextCurrentPassword;

  @NonNull
  public final EditText changePasswordTextNewPassword;

  @NonNull
  public final CustomCheckbox checkboxLogoutDevices;

  @NonNull
  public final LinearLayout containerShowConfirmNewPassword;

  @NonNull
  public final LinearLayout containerShowNewPassword;

  @NonNull
  public final ImageView imageviewChangePasswordChannel;

  @NonNull
  public final ImageView imgShowConfirmNewPassword;

  @NonNull
  public final ImageView imgShowNewPassword;

  @NonNull
  public final GenericButton sendNewPasswordButton;

  /**
   * Private so that instances come only from bind, which passes a view for every argument only
   * after each lookup has succeeded.
   */
  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText changePasswordTextConfirmNewPassword,
      @NonNull EditText changePasswordTextCurrentPassword,
      @NonNull EditText changePasswordTextNewPassword, @NonNull CustomCheckbox checkboxLogoutDevices,
      @NonNull LinearLayout containerShowConfirmNewPassword,
      @NonNull LinearLayout containerShowNewPassword,
      @NonNull ImageView imageviewChangePasswordChannel,
      @NonNull ImageView imgShowConfirmNewPassword, @NonNull ImageView imgShowNewPassword,
      @NonNull GenericButton sendNewPasswordButton) {
    this.rootView = rootView;
    this.changePasswordTextConfirmNewPassword = changePasswordTextConfirmNewPassword;
    this.changePasswordTextCurrentPassword = changePasswordTextCurrentPassword;
    this.changePasswordTextNewPassword = changePasswordTextNewPassword;
    this.checkboxLogoutDevices = checkboxLogoutDevices;
    this.containerShowConfirmNewPassword = containerShowConfirmNewPassword;
    this.containerShowNewPassword = containerShowNewPassword;
    this.imageviewChangePasswordChannel = imageviewChangePasswordChannel;
    this.imgShowConfirmNewPassword = imgShowConfirmNewPassword;
    this.imgShowNewPassword = imgShowNewPassword;
    this.sendNewPasswordButton = sendNewPasswordButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout parameters, while the
    // explicit addView below does the attaching. That call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in id-name order, starting with the send button, and each one writes id before
    // searching, so a break leaves id on the missing view.
    missingId: {
      id = R.id.change_password__button__send_new_password;
      GenericButton sendNewPasswordButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (sendNewPasswordButton == null) {
        break missingId;
      }

      id = R.id.change_password__checkbox__logout_devices;
      CustomCheckbox checkboxLogoutDevices = (CustomCheckbox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxLogoutDevices == null) {
        break missingId;
      }

      id = R.id.change_password__container__show_confirm_new_password;
      LinearLayout containerShowConfirmNewPassword = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerShowConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.change_password__container__show_new_password;
      LinearLayout containerShowNewPassword = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerShowNewPassword == null) {
        break missingId;
      }

      id = R.id.change_password__img__show_confirm_new_password;
      ImageView imgShowConfirmNewPassword = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShowConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.change_password__img__show_new_password;
      ImageView imgShowNewPassword = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShowNewPassword == null) {
        break missingId;
      }

      id = R.id.change_password__text__confirm_new_password;
      EditText changePasswordTextConfirmNewPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordTextConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.change_password__text__current_password;
      EditText changePasswordTextCurrentPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordTextCurrentPassword == null) {
        break missingId;
      }

      id = R.id.change_password__text__new_password;
      EditText changePasswordTextNewPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordTextNewPassword == null) {
        break missingId;
      }

      // This field is found by imageview_home_channel_logo, the same id ActivityFormatBinding
      // binds as homeChannelLogo, rather than by an id with the change_password prefix used for
      // the other nine. A layout that lacks this id throws here even when every other view is
      // present.
      id = R.id.imageview_home_channel_logo;
      ImageView imageviewChangePasswordChannel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageviewChangePasswordChannel == null) {
        break missingId;
      }

      // All ten views were found. The constructor takes them in field order, which differs from
      // the order they were looked up.
      return new FragmentChangePasswordBinding((ConstraintLayout) rootView,
          changePasswordTextConfirmNewPassword, changePasswordTextCurrentPassword,
          changePasswordTextNewPassword, checkboxLogoutDevices, containerShowConfirmNewPassword,
          containerShowNewPassword, imageviewChangePasswordChannel, imgShowConfirmNewPassword,
          imgShowNewPassword, sendNewPasswordButton);
    }
    // If, say, the current-password field is absent, id is change_password__text__current_password
    // and the message ends with :id/change_password__text__current_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
