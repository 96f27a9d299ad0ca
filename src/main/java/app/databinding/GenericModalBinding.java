/*
 * Binds the generic modal layout: a LinearLayout root with two GenericButton actions, their
 * container, an icon, a logo, and title and description labels. inflate builds the tree,
 * optionally adds it to parent, and passes it to bind; bind can also be used on a view inflated
 * elsewhere. Every child is required. Binding succeeds only when all seven ids resolve, and
 * otherwise it throws before any instance is created.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class GenericModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GenericButton firstButton;

  @NonNull
  public final GenericButton secondButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView logo;

  private GenericModalBinding(@NonNull LinearLayout rootView, @NonNull GenericButton firstButton,
      @NonNull GenericButton secondButton, @NonNull LinearLayout buttonContainer,
      @NonNull ImageView iconType, @NonNull TextView description, @NonNull TextView title,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.buttonContainer = buttonContainer;
    this.iconType = iconType;
    this.description = description;
    this.title = title;
    this.logo = logo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes the root's LayoutParams. addView below
    // does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_generic_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericModalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A miss breaks out of this labelled block with id still set to the failed lookup, so the
    // lookup order decides the message. For example, if both the title and the logo are absent,
    // the title id is named, because it is checked first.
    missingId: {
      id = R.id.generic_modal__button__first_button;
      // If a view is found under this id but is of another class, the cast fails with
      // ClassCastException rather than the missing-view error.
      GenericButton firstButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.generic_modal__button__second_button;
      GenericButton secondButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.generic_modal__container__buttons;
      LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.generic_modal__img__icon_type;
      ImageView iconType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.generic_modal__label__description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.generic_modal__label__title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.generic_modal_logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new GenericModalBinding((LinearLayout) rootView, firstButton, secondButton,
          buttonContainer, iconType, description, title, logo);
    }
    // getResourceName yields the full package:type/entry form of the id, so the message names the
    // exact resource entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
