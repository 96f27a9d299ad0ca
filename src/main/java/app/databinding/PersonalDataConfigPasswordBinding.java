/*
 * Binds a password row of the personal-data screen: a GenericButton for changing the password plus
 * two text views, inflated directly into a caller-supplied parent. inflate attaches the layout's
 * content to that parent and binds against it, so the parent is the root. bind resolves the
 * button, the white-point view and the field label in that order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class PersonalDataConfigPasswordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GenericButton changePasswordButton;

  @NonNull
  public final TextView whitePointLabel;

  @NonNull
  public final TextView fieldTitleLabel;

  private PersonalDataConfigPasswordBinding(@NonNull View rootView,
      @NonNull GenericButton changePasswordButton, @NonNull TextView whitePointLabel,
      @NonNull TextView fieldTitleLabel) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.whitePointLabel = whitePointLabel;
    this.fieldTitleLabel = fieldTitleLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataConfigPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.password_personal_data__btn__change_password;
      GenericButton changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      // This view is bound as a TextView even though the id contains img. The view under this id
      // must be a TextView, or the assignment throws ClassCastException.
      id = R.id.password_personal_data__img__white_point;
      TextView whitePointLabel = ViewBindings.findChildViewById(rootView, id);
      if (whitePointLabel == null) {
        break missingId;
      }

      // This is the same field id PersonalDataConfigItemBinding uses, stored here as
      // fieldTitleLabel.
      id = R.id.password_personal_data__label__field;
      TextView fieldTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitleLabel == null) {
        break missingId;
      }

      return new PersonalDataConfigPasswordBinding(rootView, changePasswordButton,
          whitePointLabel, fieldTitleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PersonalDataConfigPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null because it receives the inflated views and becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.personal_data_config_password, parent);
    return bind(parent);
  }
}
