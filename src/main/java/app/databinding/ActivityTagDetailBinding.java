/*
 * Binds the tag detail activity layout. inflate builds the tree from the layout resource and
 * passes the root to bind, which looks up the alert banner, the detail container and the channel
 * logo beneath it and returns a holder with final references to them. bind fails fast with a
 * NullPointerException naming the first missing view, so callers get either a fully populated
 * binding or none.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.alertbanner.AlertBannerView;

public final class ActivityTagDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlertBannerView alertBanner;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final FrameLayout tagDetailContainer;

  private ActivityTagDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlertBannerView alertBanner, @NonNull FrameLayout tagDetailContainer,
      @NonNull ImageView channelLogo) {
    this.rootView = rootView;
    this.alertBanner = alertBanner;
    this.tagDetailContainer = tagDetailContainer;
    this.channelLogo = channelLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked in a fixed order, and each id is stored before its lookup so the code
    // after the block reports the right one. For example, if the banner is found but
    // fragment_tagdetail is absent, the message names the fragment_tagdetail resource and the logo
    // is never searched.
    missingId: {
      id = R.id.alert_banner_view;
      AlertBannerView alertBanner = ViewBindings.findChildViewById(rootView, id);
      if (alertBanner == null) {
        break missingId;
      }

      id = R.id.fragment_tagdetail;
      FrameLayout tagDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailContainer == null) {
        break missingId;
      }

      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException after all
      // three lookups succeed.
      return new ActivityTagDetailBinding((ConstraintLayout) rootView, alertBanner,
          tagDetailContainer, channelLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityTagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so parent supplies only layout params. addView attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tag_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
