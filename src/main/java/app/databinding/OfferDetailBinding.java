/*
 * Binds the offer detail fragment: three text labels, an information button, a top logo and a
 * shapeable QR image, under a RelativeLayout root. Only the three-argument inflate exists, so
 * callers always state the parent and whether to attach. bind looks up each child in a fixed
 * order. It builds the binding once all six are present, or throws with the resource name of the
 * first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorroria.atresplayer.tv.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OfferDetailBinding implements ViewBinding {
  /**
   * Declared as RelativeLayout; bind casts the root, so the layout's root element must be that
   * type.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final TextView managerDescription;

  @NonNull
  public final TextView qrBottom;

  @NonNull
  public final Button informationOfferButton;

  @NonNull
  public final ImageView offerTopLogo;

  @NonNull
  public final ShapeableImageView qrImage;

  private OfferDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView instructions,
      @NonNull TextView managerDescription, @NonNull TextView qrBottom,
      @NonNull Button informationOfferButton, @NonNull ImageView offerTopLogo,
      @NonNull ShapeableImageView qrImage) {
    this.root = rootView;
    this.instructions = instructions;
    this.managerDescription = managerDescription;
    this.qrBottom = qrBottom;
    this.informationOfferButton = informationOfferButton;
    this.offerTopLogo = offerTopLogo;
    this.qrImage = qrImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given, so the parent only supplies
    // layout params; the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_offer_detail, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Order matters only for which id the error names. For example, a layout missing both the
    // button and the QR image reports the button.
    missingId: {
      id = R.id.add_profile_qr__label__instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.add_profile_qr__label__manager_description;
      TextView managerDescription = ViewBindings.findChildViewById(rootView, id);
      if (managerDescription == null) {
        break missingId;
      }

      id = R.id.add_profile_qr__label__qr_bottom;
      TextView qrBottom = ViewBindings.findChildViewById(rootView, id);
      if (qrBottom == null) {
        break missingId;
      }

      id = R.id.information_offer_button;
      Button informationOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (informationOfferButton == null) {
        break missingId;
      }

      id = R.id.offer_top_logo;
      ImageView offerTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (offerTopLogo == null) {
        break missingId;
      }

      id = R.id.qr_image;
      // findChildViewById returns its result cast to the declared type, so an element of a
      // different class under this id would fail with ClassCastException rather than the
      // missing-id error.
      ShapeableImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      return new OfferDetailBinding((RelativeLayout) rootView, instructions, managerDescription,
          qrBottom, informationOfferButton, offerTopLogo, qrImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
