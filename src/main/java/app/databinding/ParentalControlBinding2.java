/*
 * Binds the parental control screen: a ConstraintLayout root holding one FrameLayout container.
 * The one-argument inflate calls the three-argument form with a null parent and no attaching. That
 * form inflates the layout detached, adds it to the parent on request, and passes the root to
 * bind. bind finds the container by id or throws, naming the id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorroria.atresplayer.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ParentalControlBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout parentalControlContainer;

  private ParentalControlBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout parentalControlContainer) {
    this.rootView = rootView;
    this.parentalControlContainer = parentalControlContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root receives no layout params from a container, and it is left
   * unattached.
   */
  @NonNull
  public static ParentalControlBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentalControlBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back for bind; attaching is a separate step.
    View root = inflater.inflate(R.layout.activity_parental_control, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalControlBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one.
    int id;
    missingId: {
      // The only lookup, so any failure names this id.
      id = R.id.framelayout_parental_control_container;
      FrameLayout parentalControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentalControlContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ParentalControlBinding2((ConstraintLayout) rootView, parentalControlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
