/*
 * Binds the crossgrade screen: a continue button, two detail cards, an arrow image, a legal text
 * and a channel logo, all under a ConstraintLayout root. The one-argument inflate delegates with
 * no parent and no attachment. The three-argument form inflates the layout detached, optionally
 * adds it to the parent, then passes the new root to bind. bind resolves each child by id in order
 * and builds the binding, or throws naming the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.cards.cardview.CrossgradeDetailCardView;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CrossgradeActivityBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; a root of any other type fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final GenericButton continueButton;

  @NonNull
  public final CrossgradeDetailCardView newCrossgradeCard;

  @NonNull
  public final CrossgradeDetailCardView oldCrossgradeCard;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView legalLabel;

  @NonNull
  public final ImageView channelLogo;

  private CrossgradeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull GenericButton continueButton,
      @NonNull CrossgradeDetailCardView newCrossgradeCard,
      @NonNull CrossgradeDetailCardView oldCrossgradeCard, @NonNull ImageView arrowImage,
      @NonNull TextView legalLabel, @NonNull ImageView channelLogo) {
    this.root = rootView;
    this.continueButton = continueButton;
    this.newCrossgradeCard = newCrossgradeCard;
    this.oldCrossgradeCard = oldCrossgradeCard;
    this.arrowImage = arrowImage;
    this.legalLabel = legalLabel;
    this.channelLogo = channelLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CrossgradeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to generate layout params from, so the root
    // element's layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrossgradeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToRoot false still lets the inflater build layout params for
    // that parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_crossgrade, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so
    // callers that pass null must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrossgradeActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Each missing view breaks out to the throw with id set to that view's id. The channel logo is
    // checked last, so it is reported only when the other five views were all found.
    missingId: {
      id = R.id.crossgrade_activity__btn__continue;
      GenericButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.crossgrade_activity__container__new_crossgrade;
      CrossgradeDetailCardView newCrossgradeCard = ViewBindings.findChildViewById(rootView, id);
      if (newCrossgradeCard == null) {
        break missingId;
      }

      id = R.id.crossgrade_activity__container__old_crossgrade;
      CrossgradeDetailCardView oldCrossgradeCard = ViewBindings.findChildViewById(rootView, id);
      if (oldCrossgradeCard == null) {
        break missingId;
      }

      id = R.id.crossgrade_activity__img__arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.crossgrade_activity__label__legal;
      TextView legalLabel = ViewBindings.findChildViewById(rootView, id);
      if (legalLabel == null) {
        break missingId;
      }

      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      // The cast happens only after all children were found, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-id error.
      return new CrossgradeActivityBinding((ConstraintLayout) rootView, continueButton,
          newCrossgradeCard, oldCrossgradeCard, arrowImage, legalLabel, channelLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
