/*
 * Binds nine child views of the cardview_offers layout: a container, a button, logo and background
 * images, a price container with current and old price labels, and title and subtitle labels.
 * inflate adds the layout's views directly into a required parent and binds that parent, so
 * getRoot is the parent view itself. bind looks the children up one by one and throws at the first
 * missing id, naming it by resource name. No cast is applied to the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CardviewOffersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final Button offerButton;

  @NonNull
  public final ImageView offerLogo;

  @NonNull
  public final ShapeableImageView offersBackground;

  @NonNull
  public final RelativeLayout priceContainer;

  @NonNull
  public final TextView oldPriceLabel;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView titleLabel;

  private CardviewOffersBinding(@NonNull View rootView, @NonNull ConstraintLayout containerLayout,
      @NonNull Button offerButton, @NonNull ImageView offerLogo,
      @NonNull ShapeableImageView offersBackground, @NonNull RelativeLayout priceContainer,
      @NonNull TextView oldPriceLabel, @NonNull TextView priceLabel, @NonNull TextView subtitleLabel,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.offerButton = offerButton;
    this.offerLogo = offerLogo;
    this.offersBackground = offersBackground;
    this.priceContainer = priceContainer;
    this.oldPriceLabel = oldPriceLabel;
    this.priceLabel = priceLabel;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent throws NullPointerException with the message "parent" before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the inflater attaches the new views to parent and returns parent. That
    // is why bind is given parent.
    inflater.inflate(R.layout.cardview_offers, parent);
    return bind(parent);
  }

  @NonNull
  public static CardviewOffersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Checks run in the order the fields are declared. For example, if tv_old_price and tv_title
    // are both absent, the break happens at tv_old_price and the message names only that id.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.get_offer_button;
      Button offerButton = ViewBindings.findChildViewById(rootView, id);
      if (offerButton == null) {
        break missingId;
      }

      id = R.id.iv_offer_logo;
      ImageView offerLogo = ViewBindings.findChildViewById(rootView, id);
      if (offerLogo == null) {
        break missingId;
      }

      id = R.id.offers_background;
      ShapeableImageView offersBackground = ViewBindings.findChildViewById(rootView, id);
      if (offersBackground == null) {
        break missingId;
      }

      id = R.id.price_container;
      RelativeLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView oldPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      // The lookup is scoped to rootView's subtree. An id that other layouts also use, such as
      // tv_title, therefore resolves to this card's own view.
      id = R.id.tv_title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // All nine children are known to be non-null at this point, matching the NonNull fields.
      return new CardviewOffersBinding(rootView, containerLayout, offerButton, offerLogo, offersBackground, priceContainer, oldPriceLabel, priceLabel, subtitleLabel, titleLabel);
    }
    // getResourceName yields the package:type/entry form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
