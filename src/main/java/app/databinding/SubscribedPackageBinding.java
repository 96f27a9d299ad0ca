/*
 * Binds a three-label card layout that is inflated straight into a caller's parent. The parent
 * becomes the root, and bind searches it for the description, plan and title labels in that order,
 * throwing on the first one not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorroria.atresplayer.tv.R;

public final class SubscribedPackageBinding implements androidx.viewbinding.ViewBinding {
  /**
   * After inflate this is the parent the caller passed, so getRoot returns the caller's container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView planLabel;

  @NonNull
  public final TextView titleLabel;

  private SubscribedPackageBinding(@NonNull View rootView, @NonNull TextView descriptionLabel,
      @NonNull TextView planLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.descriptionLabel = descriptionLabel;
    this.planLabel = planLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating, because the parent is also
    // what bind receives as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cardview_package_config_subscribed, parent);
    return bind(parent);
  }

  @NonNull
  public static SubscribedPackageBinding bind(@NonNull View rootView) {
    int id;
    // Example: with the description present and the plan label missing, the block exits at the
    // plan lookup. The message names subscribed__label__plan and the title is never searched.
    missingId: {
      id = R.id.subscribed__label__description;
      TextView descriptionLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.subscribed__label__plan;
      TextView planLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (planLabel == null) {
        break missingId;
      }

      id = R.id.subscribed__label__title;
      TextView titleLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Built only after all three labels were found, so every field is non-null.
      return new SubscribedPackageBinding(rootView, descriptionLabel, planLabel, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
