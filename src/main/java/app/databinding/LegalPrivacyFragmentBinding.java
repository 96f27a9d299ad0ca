/*
 * Binds a screen layout with a logo, two settings buttons of the app's GenericButton type and
 * three labels for settings text, title and URL, under a ConstraintLayout root. inflate accepts a
 * null parent for detached use, creates the layout and hands the root to bind. bind resolves all
 * six children by ID before constructing the holder. Any absent ID aborts binding with a
 * NullPointerException carrying the resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class LegalPrivacyFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final GenericButton accountButton;

  @NonNull
  public final GenericButton secondOptionButton;

  @NonNull
  public final TextView settingsLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView urlLabel;

  private LegalPrivacyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoImage, @NonNull GenericButton accountButton,
      @NonNull GenericButton secondOptionButton, @NonNull TextView settingsLabel,
      @NonNull TextView titleLabel, @NonNull TextView urlLabel) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.accountButton = accountButton;
    this.secondOptionButton = secondOptionButton;
    this.settingsLabel = settingsLabel;
    this.titleLabel = titleLabel;
    this.urlLabel = urlLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalPrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only while attachToParent is false; with true and a null parent the
    // addView call throws NullPointerException. With a null parent the root's layout_ attributes
    // are not resolved against any container.
    View root = inflater.inflate(R.layout.fragment_legal_and_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalPrivacyFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null and id still holds that view's ID, so a layout lacking the
    // URL label reports legal_and_privacy__label__url after the five earlier views were found.
    missingId: {
      id = R.id.imageview_home_channel_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.legal_and_privacy__button__configure_settings_a3media_option;
      GenericButton accountButton = ViewBindings.findChildViewById(rootView, id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.legal_and_privacy__button__configure_settings_second_option;
      GenericButton secondOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionButton == null) {
        break missingId;
      }

      id = R.id.legal_and_privacy__label__configure_settings;
      TextView settingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsLabel == null) {
        break missingId;
      }

      id = R.id.legal_and_privacy__label__title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.legal_and_privacy__label__url;
      TextView urlLabel = ViewBindings.findChildViewById(rootView, id);
      if (urlLabel == null) {
        break missingId;
      }

      // Only a ConstraintLayout root works here; any other root class throws ClassCastException
      // after all six lookups succeed.
      return new LegalPrivacyFragmentBinding((ConstraintLayout) rootView, logoImage, accountButton,
          secondOptionButton, settingsLabel, titleLabel, urlLabel);
    }
    // getResourceName can itself throw Resources.NotFoundException if the ID is unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
