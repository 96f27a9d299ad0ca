/*
 * Binds a TextView-only card layout. inflate adds the layout's views straight into a
 * caller-supplied parent and then binds against that parent, so the parent becomes the binding's
 * root. bind looks up the action, discount, plan and price labels in that fixed order. It returns
 * a binding holding all four, or throws naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorroria.atresplayer.tv.R;

public final class CrossgradeCardBinding implements androidx.viewbinding.ViewBinding {
  /**
   * After inflate this is the parent that was passed in, not a view created by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionLabel;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView planLabel;

  @NonNull
  public final TextView priceLabel;

  private CrossgradeCardBinding(@NonNull View rootView, @NonNull TextView actionLabel,
      @NonNull TextView discountLabel, @NonNull TextView planLabel, @NonNull TextView priceLabel) {
    this.rootView = rootView;
    this.actionLabel = actionLabel;
    this.discountLabel = discountLabel;
    this.planLabel = planLabel;
    this.priceLabel = priceLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CrossgradeCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" instead of later inside bind, because the
    // parent is both the attach target and the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cardview_package_config_crossgrade, parent);
    return bind(parent);
  }

  @NonNull
  public static CrossgradeCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // holding the first id that was not found. A view of the wrong widget type fails at its cast
    // with ClassCastException instead.
    missingId: {
      id = R.id.crossgrade__label__action;
      TextView actionLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      id = R.id.crossgrade__label__discount;
      TextView discountLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.crossgrade__label__plan;
      TextView planLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (planLabel == null) {
        break missingId;
      }

      id = R.id.crossgrade__label__price;
      TextView priceLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      return new CrossgradeCardBinding(rootView, actionLabel, discountLabel, planLabel, priceLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing discount
    // label is reported as package:id/crossgrade__label__discount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
