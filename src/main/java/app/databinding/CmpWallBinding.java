/*
 * Holds references to the seven views of the activity_cmp_wall layout: four GenericButton controls
 * for back, configuration, login and purchase, and three text views for title, description and
 * login text. inflate inflates the layout detached from any parent, optionally adds it, then hands
 * the root to bind, which resolves each view by id beneath the root in a fixed order. The binding
 * is immutable after construction. A missing view aborts bind with a NullPointerException naming
 * its resource, so no partial binding is returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class CmpWallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GenericButton backButton;

  @NonNull
  public final GenericButton configBtn;

  @NonNull
  public final GenericButton loginButton;

  @NonNull
  public final GenericButton purchaseButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView loginText;

  private CmpWallBinding(@NonNull ConstraintLayout rootView, @NonNull GenericButton backButton,
      @NonNull GenericButton configBtn, @NonNull GenericButton loginButton,
      @NonNull GenericButton purchaseButton, @NonNull TextView descriptionTextView,
      @NonNull TextView titleTextView, @NonNull TextView loginText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.configBtn = configBtn;
    this.loginButton = loginButton;
    this.purchaseButton = purchaseButton;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
    this.loginText = loginText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmpWallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The seven lookups run in declaration order and the first null wins. For example, if all
    // buttons resolve but cmp_wall__label__description is absent, the title and login text are not
    // searched and the exception names the description resource.
    missingId: {
      id = R.id.cmp_wall__btn__back;
      GenericButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cmp_wall__btn__config;
      GenericButton configBtn = ViewBindings.findChildViewById(rootView, id);
      if (configBtn == null) {
        break missingId;
      }

      id = R.id.cmp_wall__btn__login;
      GenericButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.cmp_wall__btn__purchase;
      GenericButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.cmp_wall__label__description;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.cmp_wall__label__title;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // loginText is checked last, so it is reported only when all six earlier views exist.
      id = R.id.cmp_wall_login_text;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child has resolved; another
      // root type throws ClassCastException.
      return new CmpWallBinding((ConstraintLayout) rootView, backButton, configBtn,
          loginButton, purchaseButton, descriptionTextView, titleTextView, loginText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CmpWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmpWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the root detached, so bind can run on it even when
    // parent is null. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_cmp_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
