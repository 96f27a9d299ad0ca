/*
 * Binds the five required views of a profile card layout: a main container, two images and two
 * text labels. As with other card layouts inflated into a parent, inflate attaches the layout's
 * views to a caller-supplied parent and binds against that parent, so the parent becomes the root.
 * bind can also be applied to any view that already contains these ids, and it fails on the first
 * one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorroria.atresplayer.tv.R;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ConstraintLayout profileItemContainerMain;

  @NonNull
  public final ImageView profileItemImgBackground;

  @NonNull
  public final ImageView profileItemImgBorderSelected;

  @NonNull
  public final TextView profileItemLabelAcronym;

  @NonNull
  public final TextView profileItemLabelName;

  private ProfileItemBinding(@NonNull View root,
      @NonNull ConstraintLayout profileItemContainerMain,
      @NonNull ImageView profileItemImgBackground,
      @NonNull ImageView profileItemImgBorderSelected, @NonNull TextView profileItemLabelAcronym,
      @NonNull TextView profileItemLabelName) {
    this.root = root;
    this.profileItemContainerMain = profileItemContainerMain;
    this.profileItemImgBackground = profileItemImgBackground;
    this.profileItemImgBorderSelected = profileItemImgBorderSelected;
    this.profileItemLabelAcronym = profileItemLabelAcronym;
    this.profileItemLabelName = profileItemLabelName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly because the NonNull annotation is not checked at
    // runtime and the inflate below needs a container to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the inflated views to parent and returns the parent. bind is therefore
    // given parent, whose descendants now include the card's views.
    inflater.inflate(R.layout.cardview_profile, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The main container is only a descendant found by id. The binding's root stays the view
      // passed in, which may be a larger container.
      id = R.id.profile_item__container__main;
      ConstraintLayout profileItemContainerMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileItemContainerMain == null) {
        break missingId;
      }

      id = R.id.profile_item__img__background;
      ImageView profileItemImgBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileItemImgBackground == null) {
        break missingId;
      }

      id = R.id.profile_item__img__border_selected;
      ImageView profileItemImgBorderSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileItemImgBorderSelected == null) {
        break missingId;
      }

      id = R.id.profile_item__label__acronym;
      // The acronym and name labels are separate fields; both must exist, or construction stops at
      // the first one missing.
      TextView profileItemLabelAcronym = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileItemLabelAcronym == null) {
        break missingId;
      }

      id = R.id.profile_item__label__name;
      TextView profileItemLabelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileItemLabelName == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; no cast of rootView is needed, since the
      // root is kept as a plain View.
      return new ProfileItemBinding(rootView, profileItemContainerMain, profileItemImgBackground,
          profileItemImgBorderSelected, profileItemLabelAcronym, profileItemLabelName);
    }
    // The message uses the full resource name of the first missing id; for instance, a card
    // without the selection border reports profile_item__img__border_selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
