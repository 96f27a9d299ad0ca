/*
 * Wraps the checkbox widget layout. inflate creates its root detached and optionally adds it to
 * parent. bind finds the container, check image and label beneath the root, throwing with the
 * resource name of the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class CheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the root returned by getRoot(), this is a separate child found by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView text;

  private CheckboxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView check, @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.check = check;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attach is false at the inflater so the returned view is the layout root; attaching is done
    // afterwards with addView.
    View root = inflater.inflate(R.layout.widget_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.checkbox__container__check;
      // findChildViewById searches only below rootView, so a root carrying this id would not
      // match.
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.checkbox__img__check;
      ImageView check = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.checkbox__label__text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new CheckboxBinding((LinearLayout) rootView, container, check, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
