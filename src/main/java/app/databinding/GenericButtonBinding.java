/*
 * Binds a button layout whose root is a LinearLayout holding a start icon, an end icon and a text
 * label. inflate creates the layout detached, optionally attaches it, and binds the new root. bind
 * first casts the root, then finds the three children in order and throws naming the first one
 * absent.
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

import com.dorroria.atresplayer.tv.R;

public final class GenericButtonBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind assigns the root itself here, so buttonContainer and getRoot()
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final TextView textLabel;

  private GenericButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ImageView iconStart,
      @NonNull ImageView iconEnd, @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only contributes layout params. With attachToParent true, a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.widget_generic_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when all three children exist.
      LinearLayout buttonContainer = (LinearLayout) rootView;

      id = R.id.btn_ico;
      ImageView iconStart = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.btn_ico_end;
      ImageView iconEnd = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.btn_text;
      TextView textLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      return new GenericButtonBinding((LinearLayout) rootView, buttonContainer, iconStart, iconEnd,
          textLabel);
    }
    // id holds whichever of btn_ico, btn_ico_end or btn_text was searched last. For example, with
    // btn_ico present and btn_ico_end absent, the message names btn_ico_end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
