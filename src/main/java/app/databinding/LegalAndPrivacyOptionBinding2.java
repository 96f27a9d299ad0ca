/*
 * Binds the legal and privacy options screen: a ConstraintLayout root holding a channel logo, four
 * CustomCheckbox consent options, titles, a save button and a progress indicator inside its own
 * container. inflate creates the layout detached, optionally adds it to the parent, then passes
 * the new root to bind. bind fetches eleven views by id in a fixed order inside a labelled block.
 * The first missing one ends the block and is named in a NullPointerException, so the constructor
 * sees only non-null views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.CustomCheckbox;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LegalAndPrivacyOptionBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final CustomCheckbox publisherCheckbox;

  @NonNull
  public final CustomCheckbox publisherCustomAdvCheckbox;

  @NonNull
  public final CustomCheckbox shareDataCheckbox;

  @NonNull
  public final CustomCheckbox thirdPartyCheckbox;

  /**
   * The FrameLayout found by the progress container id; progressBar is a separate field for the
   * bar found by its own id.
   */
  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView consentTitle;

  /**
   * Typed as GenericButton although its id's segment reads as a label.
   */
  @NonNull
  public final GenericButton saveChangesButton;

  @NonNull
  public final TextView serviceProvisionTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so an instance exists only after bind has found all eleven views.
   */
  private LegalAndPrivacyOptionBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelLogo, @NonNull CustomCheckbox publisherCheckbox,
      @NonNull CustomCheckbox publisherCustomAdvCheckbox, @NonNull CustomCheckbox shareDataCheckbox,
      @NonNull CustomCheckbox thirdPartyCheckbox, @NonNull FrameLayout progressContainer,
      @NonNull TextView consentTitle, @NonNull GenericButton saveChangesButton,
      @NonNull TextView serviceProvisionTitle, @NonNull TextView title,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.publisherCheckbox = publisherCheckbox;
    this.publisherCustomAdvCheckbox = publisherCustomAdvCheckbox;
    this.shareDataCheckbox = shareDataCheckbox;
    this.thirdPartyCheckbox = thirdPartyCheckbox;
    this.progressContainer = progressContainer;
    this.consentTitle = consentTitle;
    this.saveChangesButton = saveChangesButton;
    this.serviceProvisionTitle = serviceProvisionTitle;
    this.title = title;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalAndPrivacyOptionBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned for bind, and attaching, if
    // asked for, happens separately below.
    View root = inflater.inflate(R.layout.fragment_legal_and_privacy_a3media_option, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalAndPrivacyOptionBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one.
    int id;
    // On any failed lookup, control breaks out of this block with id holding the missing view's
    // id.
    missingId: {
      // Checked first, so a missing logo is reported even if consent views are missing too.
      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      // Field names here do not follow the id names: this id is stored in publisherCheckbox, and
      // the next one in publisherCustomAdvCheckbox.
      id = R.id.legal_and_privacy_a3media__checkbox__velrilix;
      CustomCheckbox publisherCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (publisherCheckbox == null) {
        break missingId;
      }

      id = R.id.legal_and_privacy_a3media__checkbox__velrilix_custom_adv;
      CustomCheckbox publisherCustomAdvCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (publisherCustomAdvCheckbox == null) {
        break missingId;
      }

      id = R.id.legal_and_privacy_a3media__checkbox__share_data;
      CustomCheckbox shareDataCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (shareDataCheckbox == null) {
        break missingId;
      }

      id = R.id.legal_and_privacy_a3media__checkbox__third_party;
      CustomCheckbox thirdPartyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyCheckbox == null) {
        break missingId;
      }

      id = R.id.legal_and_privacy_a3media__container__progress;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.legal_and_privacy_a3media__label__consent_title;
      TextView consentTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentTitle == null) {
        break missingId;
      }

      // findChildViewById returns a generic type that the assignment casts, so if this id sits on
      // a view that is not a GenericButton, a ClassCastException is thrown here rather than the
      // missing-view exception.
      id = R.id.legal_and_privacy_a3media__label__save_changes;
      GenericButton saveChangesButton = ViewBindings.findChildViewById(rootView, id);
      if (saveChangesButton == null) {
        break missingId;
      }

      id = R.id.legal_and_privacy_a3media__label__service_provision_title;
      TextView serviceProvisionTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceProvisionTitle == null) {
        break missingId;
      }

      id = R.id.legal_and_privacy_a3media__label__title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all eleven ids resolved.
      id = R.id.legal_and_privacy_a3media__progress_bar__progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other type throws ClassCastException
      // at this point.
      return new LegalAndPrivacyOptionBinding2((ConstraintLayout) rootView, channelLogo,
          publisherCheckbox, publisherCustomAdvCheckbox, shareDataCheckbox, thirdPartyCheckbox,
          progressContainer, consentTitle, saveChangesButton, serviceProvisionTitle, title,
          progressBar);
    }
    // Turns the id held at the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
