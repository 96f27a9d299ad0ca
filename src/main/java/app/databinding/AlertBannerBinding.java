/*
 * Wraps the alert-banner widget layout in typed fields for its buttons, icon and text, and exposes
 * the root both as getRoot() and as container. inflate creates the root detached, attaches it on
 * request and passes it to bind. bind checks the children in a fixed order and stops at the first
 * absent one, throwing with its resource name.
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
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class AlertBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GenericButton alertBannerActionButton;

  @NonNull
  public final ImageView alertBannerCloseButton;

  /**
   * The same ConstraintLayout as rootView; bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private AlertBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull GenericButton alertBannerActionButton, @NonNull ImageView alertBannerCloseButton,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.alertBannerActionButton = alertBannerActionButton;
    this.alertBannerCloseButton = alertBannerCloseButton;
    this.container = container;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is passed to the inflater so the root's layout params are resolved against it, even
    // when it is not attached.
    View root = inflater.inflate(R.layout.widget_alert_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBannerBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that was not found.
    int id;
    // Lookups run in the order below, so when several views are missing only the first is
    // reported; for example, with both icon and text gone the message names alert_banner_icon.
    missingId: {
      id = R.id.alert_banner_action_button;
      GenericButton alertBannerActionButton = (GenericButton) ViewBindings.findChildViewById(rootView, id);
      if (alertBannerActionButton == null) {
        break missingId;
      }

      id = R.id.alert_banner_close_button;
      ImageView alertBannerCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alertBannerCloseButton == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.alert_banner_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.alert_banner_text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new AlertBannerBinding((ConstraintLayout) rootView, alertBannerActionButton, alertBannerCloseButton,
          container, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
