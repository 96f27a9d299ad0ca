/*
 * Binds the discount, plan and price labels of the unsubscribed package card layout. That layout
 * is inflated straight into a parent the caller supplies, rather than created as a standalone
 * root. The parent therefore becomes the binding's root, and bind searches it for the three labels
 * in that order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorroria.atresplayer.tv.R;

public final class PackageConfigUnsubscribedBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView planLabel;

  @NonNull
  public final TextView priceLabel;

  private PackageConfigUnsubscribedBinding(@NonNull View root, @NonNull TextView discountLabel,
      @NonNull TextView planLabel, @NonNull TextView priceLabel) {
    this.root = root;
    this.discountLabel = discountLabel;
    this.planLabel = planLabel;
    this.priceLabel = priceLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PackageConfigUnsubscribedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // short message before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. parent, not the inflated
    // layout, is then passed to bind, so getRoot returns the caller's container.
    inflater.inflate(R.layout.cardview_package_config_unsubscribed, parent);
    return bind(parent);
  }

  @NonNull
  public static PackageConfigUnsubscribedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unsubscribed__label__discount;
      TextView discountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.unsubscribed__label__plan;
      TextView planLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (planLabel == null) {
        break missingId;
      }

      id = R.id.unsubscribed__label__price;
      TextView priceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      // rootView is not cast, so any View, including the caller's parent, is accepted as root.
      return new PackageConfigUnsubscribedBinding(rootView, discountLabel, planLabel, priceLabel);
    }
    // id still holds whichever label lookup failed first, for example
    // R.id.unsubscribed__label__plan when only the discount label was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
