/*
 * Inflates the activity_recover_password layout, or wraps an already inflated root, and exposes
 * its ConstraintLayout root plus six child views as typed final fields. Both inflate overloads end
 * in bind, which looks up each view by id and builds the binding only when all six are found. If a
 * view is missing, bind throws and names the first missing id. Instances come only from these
 * static methods, because the constructor is private.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecoverPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final GenericButton sendButton;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only called from bind after every lookup has succeeded, so each field is non-null.
   */
  private RecoverPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull EditText emailField,
      @NonNull ImageView logoView, @NonNull GenericButton sendButton,
      @NonNull FrameLayout progressContainer, @NonNull TextView descriptionView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.logoView = logoView;
    this.sendButton = sendButton;
    this.progressContainer = progressContainer;
    this.descriptionView = descriptionView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecoverPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecoverPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent for the root's
    // layout params, while attachment happens separately below; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_recover_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecoverPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return and lands at the exception code with id
    // still set to the failed lookup; for example, if the send button is absent, id holds its id
    // and the later lookups never run.
    missingId: {
      id = R.id.email__edittext___recovery_user;
      EditText emailField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.imageview_home_channel_logo;
      ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.recover_password__button__send;
      GenericButton sendButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.recover_password__container__progress;
      FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.recover_password__label__description;
      TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.recover_password__progress_bar__progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root view that is not a ConstraintLayout raises
      // ClassCastException here.
      return new RecoverPasswordBinding((ConstraintLayout) rootView, emailField, logoView,
          sendButton, progressContainer, descriptionView, progressBar);
    }
    // Reached only through a break; getResourceName turns the failed id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
