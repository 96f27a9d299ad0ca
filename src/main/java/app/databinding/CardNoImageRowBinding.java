/*
 * Holds typed references to the logo image, row container and title text of a row card whose
 * layout is inflated straight into a caller-supplied parent. inflate adds the layout's views to
 * that parent and then bind looks up the three children under it, so the parent itself becomes the
 * root. bind throws a NullPointerException if any of the three IDs is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class CardNoImageRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final RelativeLayout rowContainer;

  @NonNull
  public final TextView titleLabel;

  private CardNoImageRowBinding(@NonNull View rootView, @NonNull ImageView channelLogo,
      @NonNull RelativeLayout rowContainer, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.rowContainer = rowContainer;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNoImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException naming "parent" before
    // inflation starts, since the annotation alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and its return value is
    // ignored, so binding starts from parent rather than from a newly created root.
    inflater.inflate(R.layout.cardview_row_generic_no_image, parent);
    return bind(parent);
  }

  @NonNull
  public static CardNoImageRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so after a break id names the first
    // missing view; for example, if iv_channel is found but rl_container is not, the message names
    // rl_container and tv_title is never searched.
    missingId: {
      id = R.id.iv_channel;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new CardNoImageRowBinding(rootView, channelLogo, rowContainer, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
