/*
 * Binds the layout R.layout.fragment_login: a logo, four GenericButton actions, a code section
 * with four numbered steps and an identification-code label, a QR section with a shaped image and
 * instructions, and a no-account label, all under a ConstraintLayout root. inflate creates the
 * layout detached, optionally attaches it, and passes the root to bind. bind resolves nineteen
 * children one at a time. The holder exists only when every one is found; otherwise a
 * NullPointerException names the first absent ID.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares the ID imageview_home_channel_logo with the logo fields of the other screen bindings;
   * each binding resolves it only inside its own root.
   */
  @NonNull
  public final ImageView logoImage;

  /**
   * The four buttons have the app's GenericButton type, so if one of these IDs is on a view of
   * another class, the assignment in bind fails with ClassCastException rather than yielding null.
   */
  @NonNull
  public final GenericButton createAccountButton;

  @NonNull
  public final GenericButton identifyCodeButton;

  @NonNull
  public final GenericButton identifyQrButton;

  @NonNull
  public final GenericButton identifyUserButton;

  /**
   * Both section containers are looked up from the root, not from each other, so how they nest in
   * the layout does not affect binding.
   */
  @NonNull
  public final ConstraintLayout codeSectionContainer;

  @NonNull
  public final ConstraintLayout qrSectionContainer;

  /**
   * ShapeableImageView comes from the Material Components library; the view under
   * login_main__img__qr must be of that class, not a plain ImageView.
   */
  @NonNull
  public final ShapeableImageView qrImage;

  /**
   * Each of the four steps has a text label and a separate number label, stored as eight fields
   * named by step.
   */
  @NonNull
  public final TextView codeStepFourLabel;

  @NonNull
  public final TextView codeStepFourNumber;

  @NonNull
  public final TextView codeStepOneLabel;

  @NonNull
  public final TextView codeStepOneNumber;

  @NonNull
  public final TextView codeStepThreeLabel;

  @NonNull
  public final TextView codeStepThreeNumber;

  @NonNull
  public final TextView codeStepTwoLabel;

  @NonNull
  public final TextView codeStepTwoNumber;

  @NonNull
  public final TextView identificationCodeLabel;

  @NonNull
  public final TextView noAccountLabel;

  @NonNull
  public final TextView qrInstructionsLabel;

  /**
   * Takes every view already resolved and stores it unchanged; because it is private, instances
   * come only from bind.
   */
  private LoginFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
      @NonNull GenericButton createAccountButton, @NonNull GenericButton identifyCodeButton,
      @NonNull GenericButton identifyQrButton, @NonNull GenericButton identifyUserButton,
      @NonNull ConstraintLayout codeSectionContainer,
      @NonNull ConstraintLayout qrSectionContainer, @NonNull ShapeableImageView qrImage,
      @NonNull TextView codeStepFourLabel, @NonNull TextView codeStepFourNumber,
      @NonNull TextView codeStepOneLabel, @NonNull TextView codeStepOneNumber,
      @NonNull TextView codeStepThreeLabel, @NonNull TextView codeStepThreeNumber,
      @NonNull TextView codeStepTwoLabel, @NonNull TextView codeStepTwoNumber,
      @NonNull TextView identificationCodeLabel, @NonNull TextView noAccountLabel,
      @NonNull TextView qrInstructionsLabel) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.createAccountButton = createAccountButton;
    this.identifyCodeButton = identifyCodeButton;
    this.identifyQrButton = identifyQrButton;
    this.identifyUserButton = identifyUserButton;
    this.codeSectionContainer = codeSectionContainer;
    this.qrSectionContainer = qrSectionContainer;
    this.qrImage = qrImage;
    this.codeStepFourLabel = codeStepFourLabel;
    this.codeStepFourNumber = codeStepFourNumber;
    this.codeStepOneLabel = codeStepOneLabel;
    this.codeStepOneNumber = codeStepOneNumber;
    this.codeStepThreeLabel = codeStepThreeLabel;
    this.codeStepThreeNumber = codeStepThreeNumber;
    this.codeStepTwoLabel = codeStepTwoLabel;
    this.codeStepTwoNumber = codeStepTwoNumber;
    this.identificationCodeLabel = identificationCodeLabel;
    this.noAccountLabel = noAccountLabel;
    this.qrInstructionsLabel = qrInstructionsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is used for the root's layout parameters even when attachToParent is false;
    // attachment happens only through the addView call.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being searched, which is what the error path reads after a
    // break.
    int id;
    missingId: {
      // The lookups follow the IDs in alphabetical order, and this order decides which missing ID
      // is reported; for example, if both qr_instructions and create__account are absent,
      // create__account is reported because it is searched second.
      id = R.id.imageview_home_channel_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.login_main__button__create__account;
      GenericButton createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.login_main__button__identify_code;
      GenericButton identifyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (identifyCodeButton == null) {
        break missingId;
      }

      id = R.id.login_main__button__identify_qr;
      GenericButton identifyQrButton = ViewBindings.findChildViewById(rootView, id);
      if (identifyQrButton == null) {
        break missingId;
      }

      id = R.id.login_main__button__identify_user;
      GenericButton identifyUserButton = ViewBindings.findChildViewById(rootView, id);
      if (identifyUserButton == null) {
        break missingId;
      }

      id = R.id.login_main__container__section_code;
      ConstraintLayout codeSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeSectionContainer == null) {
        break missingId;
      }

      id = R.id.login_main__container__section_qr;
      ConstraintLayout qrSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrSectionContainer == null) {
        break missingId;
      }

      id = R.id.login_main__img__qr;
      ShapeableImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      // Step lookups go four, one, three, two by name order, each label followed by its number
      // label.
      id = R.id.login_main__label__code_step_four;
      TextView codeStepFourLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeStepFourLabel == null) {
        break missingId;
      }

      id = R.id.login_main__label__code_step_four_number;
      TextView codeStepFourNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeStepFourNumber == null) {
        break missingId;
      }

      id = R.id.login_main__label__code_step_one;
      TextView codeStepOneLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeStepOneLabel == null) {
        break missingId;
      }

      id = R.id.login_main__label__code_step_one_number;
      TextView codeStepOneNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeStepOneNumber == null) {
        break missingId;
      }

      id = R.id.login_main__label__code_step_three;
      TextView codeStepThreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeStepThreeLabel == null) {
        break missingId;
      }

      id = R.id.login_main__label__code_step_three_number;
      TextView codeStepThreeNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeStepThreeNumber == null) {
        break missingId;
      }

      id = R.id.login_main__label__code_step_two;
      TextView codeStepTwoLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeStepTwoLabel == null) {
        break missingId;
      }

      id = R.id.login_main__label__code_step_two_number;
      TextView codeStepTwoNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeStepTwoNumber == null) {
        break missingId;
      }

      // The last three labels are outside the numbered steps; qr_instructions is the nineteenth
      // and final lookup.
      id = R.id.login_main__label__identification_code;
      TextView identificationCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (identificationCodeLabel == null) {
        break missingId;
      }

      id = R.id.login_main__label__no_account;
      TextView noAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (noAccountLabel == null) {
        break missingId;
      }

      id = R.id.login_main__label__qr_instructions;
      TextView qrInstructionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (qrInstructionsLabel == null) {
        break missingId;
      }

      // The cast of rootView is the last check: a root that is not a ConstraintLayout throws
      // ClassCastException only after all nineteen lookups succeed.
      return new LoginFragmentBinding((ConstraintLayout) rootView, logoImage, createAccountButton,
          identifyCodeButton, identifyQrButton, identifyUserButton, codeSectionContainer,
          qrSectionContainer, qrImage, codeStepFourLabel, codeStepFourNumber, codeStepOneLabel,
          codeStepOneNumber, codeStepThreeLabel, codeStepThreeNumber, codeStepTwoLabel,
          codeStepTwoNumber, identificationCodeLabel, noAccountLabel, qrInstructionsLabel);
    }
    // getResourceName gives the full resource name, so the message identifies the view even though
    // id is only an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
