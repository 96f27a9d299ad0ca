/*
 * Binds the two required children of the legal and privacy option layout, an alert banner view and
 * a frame container, to typed fields. Both inflate overloads end in bind, and bind checks the
 * banner first and the container second. A layout missing both therefore reports only the banner
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.alertbanner.AlertBannerView;

public final class LegalAndPrivacyOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AlertBannerView alertBannerView;

  @NonNull
  public final FrameLayout framelayoutLegalAndPrivacyContainer;

  private LegalAndPrivacyOptionBinding(@NonNull ConstraintLayout root,
      @NonNull AlertBannerView alertBannerView,
      @NonNull FrameLayout framelayoutLegalAndPrivacyContainer) {
    this.root = root;
    this.alertBannerView = alertBannerView;
    this.framelayoutLegalAndPrivacyContainer = framelayoutLegalAndPrivacyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LegalAndPrivacyOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is returned detached, and attaching it is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalAndPrivacyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root. Attaching happens only
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_legal_and_privacy_a3media_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalAndPrivacyOptionBinding bind(@NonNull View rootView) {
    int id;
    // The label block gives every failed lookup one shared exit, with id left holding the id that
    // was not found.
    missingId: {
      id = R.id.alert_banner_view;
      AlertBannerView alertBannerView = (AlertBannerView) ViewBindings.findChildViewById(rootView, id);
      if (alertBannerView == null) {
        break missingId;
      }

      id = R.id.framelayout_legal_and_privacy_a3media_container;
      FrameLayout framelayoutLegalAndPrivacyContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (framelayoutLegalAndPrivacyContainer == null) {
        break missingId;
      }

      // Both children were found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new LegalAndPrivacyOptionBinding((ConstraintLayout) rootView, alertBannerView,
          framelayoutLegalAndPrivacyContainer);
    }
    // getResourceName turns the integer id into its full resource name, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
