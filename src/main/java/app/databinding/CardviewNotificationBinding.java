/*
 * Binds the four child views of the cardview_notification layout, whose root is the parent passed
 * in rather than a new view. inflate adds the layout's views straight into parent and then binds
 * parent itself, so getRoot returns that parent. bind checks each id in turn and throws with the
 * resource name of the first one not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CardviewNotificationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView claim;

  @NonNull
  public final TextView notificationDate;

  @NonNull
  public final TextView title;

  private CardviewNotificationBinding(@NonNull View rootView, @NonNull ShapeableImageView image,
      @NonNull TextView claim, @NonNull TextView notificationDate, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.claim = claim;
    this.notificationDate = notificationDate;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent is required despite the Nullable annotation, because the layout is inflated into it.
    // A null here throws before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the new views end up inside parent.
    // That is why parent, not a returned root, is handed to bind.
    inflater.inflate(R.layout.cardview_notification, parent);
    return bind(parent);
  }

  @NonNull
  public static CardviewNotificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView claim = ViewBindings.findChildViewById(rootView, id);
      if (claim == null) {
        break missingId;
      }

      id = R.id.tv_notification_date;
      TextView notificationDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Lookups run in declaration order, so when several views are missing the error names only
      // the first. For example, with both iv_image and tv_title absent, iv_image is reported.
      return new CardviewNotificationBinding(rootView, image, claim, notificationDate, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
