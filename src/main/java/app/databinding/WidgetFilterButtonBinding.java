/*
 * Binds the widget_filter_button layout, whose LinearLayout root doubles as the button's content
 * container and holds one label text view. inflate creates it detached, attaches it when asked and
 * calls bind, and bind throws, naming the id, if the label is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class WidgetFilterButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterBtnContent;

  @NonNull
  public final TextView filterBtnLabelText;

  private WidgetFilterButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterBtnContent, @NonNull TextView filterBtnLabelText) {
    this.rootView = rootView;
    this.filterBtnContent = filterBtnContent;
    this.filterBtnLabelText = filterBtnLabelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFilterButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as the content field without any lookup, so filterBtnContent and
      // getRoot return the same object; a non-LinearLayout root throws ClassCastException here.
      LinearLayout filterBtnContent = (LinearLayout) rootView;

      // The label is the only lookup, so its id is the only one that can reach the error message
      // below.
      id = R.id.filter_btn__label__text;
      TextView filterBtnLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterBtnLabelText == null) {
        break missingId;
      }

      return new WidgetFilterButtonBinding((LinearLayout) rootView, filterBtnContent,
          filterBtnLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
