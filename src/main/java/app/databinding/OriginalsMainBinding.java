/*
 * Binds the originals fragment: a channel logo, a non-blurred background image and a
 * VerticalGridView for rows, under a ConstraintLayout root. inflate creates the layout detached,
 * attaches it if requested and binds the new root. bind finds the three children in order and
 * throws naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import com.dorroria.atresplayer.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OriginalsMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final ImageView nonBlurBackground;

  @NonNull
  public final VerticalGridView rowsContainer;

  private OriginalsMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView channelLogo,
      @NonNull ImageView nonBlurBackground, @NonNull VerticalGridView rowsContainer) {
    this.root = rootView;
    this.channelLogo = channelLogo;
    this.nonBlurBackground = nonBlurBackground;
    this.rowsContainer = rowsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OriginalsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens through addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_originals_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginalsMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // The crossgrade screen's binding uses this same id. findChildViewById searches only below
      // this root, so the two lookups never collide.
      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.iv_non_blur_background;
      ImageView nonBlurBackground = ViewBindings.findChildViewById(rootView, id);
      if (nonBlurBackground == null) {
        break missingId;
      }

      id = R.id.row_originals_container;
      VerticalGridView rowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowsContainer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all three lookups succeed.
      return new OriginalsMainBinding((ConstraintLayout) rootView, channelLogo, nonBlurBackground,
          rowsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
