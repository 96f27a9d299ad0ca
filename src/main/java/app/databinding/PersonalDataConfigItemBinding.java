/*
 * Binds a personal-data row that pairs a field label with a value label, inflated straight into a
 * caller's parent, which then serves as the root. bind checks the field id before the value id and
 * throws on the first one missing.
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

public final class PersonalDataConfigItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fieldLabel;

  @NonNull
  public final TextView valueLabel;

  private PersonalDataConfigItemBinding(@NonNull View rootView, @NonNull TextView fieldLabel,
      @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.fieldLabel = fieldLabel;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataConfigItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The password_personal_data__label__field id is shared with
      // PersonalDataConfigPasswordBinding, so both bindings expect a view with that id beneath
      // their root.
      id = R.id.password_personal_data__label__field;
      TextView fieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (fieldLabel == null) {
        break missingId;
      }

      id = R.id.password_personal_data__label__value;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      return new PersonalDataConfigItemBinding(rootView, fieldLabel, valueLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PersonalDataConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the views are inflated into it rather than into a new root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so bind searches from parent and
    // getRoot() returns parent itself.
    inflater.inflate(R.layout.personal_data_config_item, parent);
    return bind(parent);
  }
}
