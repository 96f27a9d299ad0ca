/*
 * Gives callers typed fields for the help layout's QR image, text labels and channel logo. inflate
 * builds the layout without attaching it, adds it to parent only when asked, and passes the new
 * root to bind. bind finds the nine child views by id in a fixed order, and stops at the first one
 * that is missing, reporting it by resource name. A binding is therefore either complete or never
 * created.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Several field names do not match their layout ids. qrImage is looked up as help__img__qr and
   * channelLogo as imageview_home_channel_logo, so search by id when tracing these fields to the
   * layout.
   */
  @NonNull
  public final ShapeableImageView qrImage;

  @NonNull
  public final TextView explainLabel;

  @NonNull
  public final TextView explainPhoneNumberInternational;

  @NonNull
  public final TextView explainPhoneNumberSpain;

  @NonNull
  public final TextView phoneNumberInternational;

  @NonNull
  public final TextView phoneNumberSpain;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView urlPhoneNumberInternational;

  @NonNull
  public final ImageView channelLogo;

  private FragmentHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView qrImage, @NonNull TextView explainLabel,
      @NonNull TextView explainPhoneNumberInternational, @NonNull TextView explainPhoneNumberSpain,
      @NonNull TextView phoneNumberInternational, @NonNull TextView phoneNumberSpain,
      @NonNull TextView titleLabel, @NonNull TextView urlPhoneNumberInternational,
      @NonNull ImageView channelLogo) {
    this.rootView = rootView;
    this.qrImage = qrImage;
    this.explainLabel = explainLabel;
    this.explainPhoneNumberInternational = explainPhoneNumberInternational;
    this.explainPhoneNumberSpain = explainPhoneNumberSpain;
    this.phoneNumberInternational = phoneNumberInternational;
    this.phoneNumberSpain = phoneNumberSpain;
    this.titleLabel = titleLabel;
    this.urlPhoneNumberInternational = urlPhoneNumberInternational;
    this.channelLogo = channelLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply only layout params. The view is added explicitly below, so
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // A break from inside this block skips the return and lands on the error path, with id holding
    // the lookup that failed.
    missingId: {
      id = R.id.help__img__qr;
      ShapeableImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.help__label__explain;
      TextView explainLabel = ViewBindings.findChildViewById(rootView, id);
      if (explainLabel == null) {
        break missingId;
      }

      id = R.id.help__label__explain_phone_number_international;
      // Each label is cast to TextView as it is assigned. A view with this id but a class that is
      // not a TextView throws ClassCastException instead of being reported as missing.
      TextView explainPhoneNumberInternational = ViewBindings.findChildViewById(rootView, id);
      if (explainPhoneNumberInternational == null) {
        break missingId;
      }

      id = R.id.help__label__explain_phone_number_spain;
      TextView explainPhoneNumberSpain = ViewBindings.findChildViewById(rootView, id);
      if (explainPhoneNumberSpain == null) {
        break missingId;
      }

      id = R.id.help__label__phone_number_international;
      TextView phoneNumberInternational = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInternational == null) {
        break missingId;
      }

      id = R.id.help__label__phone_number_spain;
      TextView phoneNumberSpain = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberSpain == null) {
        break missingId;
      }

      id = R.id.help__label__title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.help__label__url_phone_number_international;
      TextView urlPhoneNumberInternational = ViewBindings.findChildViewById(rootView, id);
      if (urlPhoneNumberInternational == null) {
        break missingId;
      }

      // The logo is looked up last, so it is reported as missing only when all eight views before
      // it were found.
      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      // All lookups have succeeded at this point, but the cast still assumes the root is a
      // ConstraintLayout. Any other root type throws ClassCastException here.
      return new FragmentHelpBinding((ConstraintLayout) rootView, qrImage, explainLabel,
          explainPhoneNumberInternational, explainPhoneNumberSpain, phoneNumberInternational,
          phoneNumberSpain, titleLabel, urlPhoneNumberInternational, channelLogo);
    }
    // If only the title label is absent, id is R.id.help__label__title, and the message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
