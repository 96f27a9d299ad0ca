/*
 * Binds the parental control view, whose root is a SwitcherProgressView holding a PIN input,
 * error, subtitle, footer and recovery texts, and two ConstraintLayout containers. inflate creates
 * the layout detached, attaches it if asked and binds the new root. bind resolves each child by id
 * in order, but takes the progress field from the root itself instead of a lookup. The binding
 * therefore exists only when all eight looked-up children are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;
import com.dorroria.atresplayer.tv.ui.widget.PinEditText;
import com.dorroria.atresplayer.tv.ui.widget.SwitcherProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ParentalControlBinding implements ViewBinding {
  /**
   * Same object as progress; both are the root cast to SwitcherProgressView.
   */
  @NonNull
  private final SwitcherProgressView root;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final PinEditText pinInput;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView footer;

  /**
   * Not found by id: bind assigns the root view here, so code using progress acts on the whole
   * view.
   */
  @NonNull
  public final SwitcherProgressView progress;

  @NonNull
  public final TextView recoverQuestion;

  /**
   * Typed as GenericButton even though its name says text; the lookup result is cast to that
   * class.
   */
  @NonNull
  public final GenericButton recoverText;

  @NonNull
  public final ConstraintLayout textPart;

  @NonNull
  public final TextView subtitle;

  private ParentalControlBinding(@NonNull SwitcherProgressView rootView,
      @NonNull TextView errorText, @NonNull PinEditText pinInput,
      @NonNull ConstraintLayout container, @NonNull TextView footer,
      @NonNull SwitcherProgressView progress, @NonNull TextView recoverQuestion,
      @NonNull GenericButton recoverText, @NonNull ConstraintLayout textPart,
      @NonNull TextView subtitle) {
    this.root = rootView;
    this.errorText = errorText;
    this.pinInput = pinInput;
    this.container = container;
    this.footer = footer;
    this.progress = progress;
    this.recoverQuestion = recoverQuestion;
    this.recoverText = recoverText;
    this.textPart = textPart;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public SwitcherProgressView getRoot() {
    return root;
  }

  @NonNull
  public static ParentalControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching. addView below attaches only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_parental_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.et_pin;
      PinEditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.parental_control_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.parental_control_footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root cannot be found that way and
      // is cast directly. A root of another type throws ClassCastException here, before the
      // remaining lookups run.
      SwitcherProgressView progress = (SwitcherProgressView) rootView;

      id = R.id.recover_question;
      TextView recoverQuestion = ViewBindings.findChildViewById(rootView, id);
      if (recoverQuestion == null) {
        break missingId;
      }

      id = R.id.recover_text;
      GenericButton recoverText = ViewBindings.findChildViewById(rootView, id);
      if (recoverText == null) {
        break missingId;
      }

      id = R.id.text_part;
      ConstraintLayout textPart = ViewBindings.findChildViewById(rootView, id);
      if (textPart == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so root and progress refer to one view.
      return new ParentalControlBinding((SwitcherProgressView) rootView, errorText, pinInput,
          container, footer, progress, recoverQuestion, recoverText, textPart, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
