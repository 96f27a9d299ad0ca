/*
 * Binds the choice screen layout, whose root must be a RelativeLayout holding a FrameLayout
 * container. Either inflate form ends in bind, which checks that the container exists. bind then
 * returns a binding whose choiceContainer gives access to that FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class ChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout choiceContainer;

  private ChoiceBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout choiceContainer) {
    this.rootView = rootView;
    this.choiceContainer = choiceContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached tree. With no parent, the root's layout attributes are not
    // applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so bind receives the inflated
    // root. attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceBinding bind(@NonNull View rootView) {
    int id;
    // There is only one required view, so a break here always reports the container id.
    missingId: {
      id = R.id.framelayout_choice_container;
      FrameLayout choiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (choiceContainer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ChoiceBinding((RelativeLayout) rootView, choiceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
