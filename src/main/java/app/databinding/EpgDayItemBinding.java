/*
 * Binds an EPG day item whose views are inflated straight into a caller-supplied parent, and that
 * parent is kept as the binding's root. bind finds the background image, the container and the day
 * label beneath the root, and throws if one is absent.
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

public final class EpgDayItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dayBackground;

  @NonNull
  public final RelativeLayout dayContainer;

  @NonNull
  public final TextView dayLabel;

  private EpgDayItemBinding(@NonNull View rootView, @NonNull ImageView dayBackground,
      @NonNull RelativeLayout dayContainer, @NonNull TextView dayLabel) {
    this.rootView = rootView;
    this.dayBackground = dayBackground;
    this.dayContainer = dayContainer;
    this.dayLabel = dayLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgDayItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order is background, container, then text; for example, a missing epg_days_text
    // is reported only after the other two resolve.
    missingId: {
      id = R.id.epg_day_background;
      ImageView dayBackground = ViewBindings.findChildViewById(rootView, id);
      if (dayBackground == null) {
        break missingId;
      }

      id = R.id.epg_day_container;
      RelativeLayout dayContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayContainer == null) {
        break missingId;
      }

      id = R.id.epg_days_text;
      TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      // There is no cast here, because the root is kept as a plain View, so any view type can
      // serve as root.
      return new EpgDayItemBinding(rootView, dayBackground, dayContainer, dayLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EpgDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required, unlike in the detached inflate variants, because the layout's views are
    // added to it directly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. bind therefore runs on
    // parent, and the returned binding's getRoot() is parent itself, not a new child.
    inflater.inflate(R.layout.epg_day_item, parent);
    return bind(parent);
  }
}
