/*
 * Gives typed access to the subscriptions screen's three views. Both inflate methods build the
 * layout as a standalone tree and pass its root to bind, which looks up the grid frame, subtitle
 * and title by id and builds the binding only when all three are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

/**
 * Binds fragment_subscriptions: a title, a subtitle and the frame the package grid is put into.
 */
public final class FragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout gridContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentSubscriptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout gridContainer, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.gridContainer = gridContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching gives the root layout params suited to parent; when
   * attachToParent is true the root is then added by hand, so parent must not be null in that
   * case.
   */
  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break leaves this block with id still set to that view's id,
    // which the code after the block turns into a resource name for the exception message.
    missingId: {
      id = R.id.subscriptions__container__grid;
      FrameLayout gridContainer = ViewBindings.findChildViewById(rootView, id);
      if (gridContainer == null) {
        break missingId;
      }

      id = R.id.subscriptions__label__subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subscriptions__label__title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new FragmentSubscriptionsBinding((ConstraintLayout) rootView, gridContainer, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
