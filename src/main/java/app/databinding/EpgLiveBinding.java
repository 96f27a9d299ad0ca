/*
 * Binds a live-guide screen layout rooted in a ConstraintLayout, exposing a button, a vertical
 * grid of rows and two images. inflate creates the layout detached, optionally adds it to the
 * parent, and hands the new root to bind. bind finds the four children in a fixed order and casts
 * each to its expected widget type. It either returns a binding or throws naming the first id it
 * could not find.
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
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class EpgLiveBinding implements androidx.viewbinding.ViewBinding {
  /**
   * This is the same object bind received, narrowed to ConstraintLayout, so getRoot can return it
   * with that type and callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GenericButton grillButton;

  @NonNull
  public final VerticalGridView rowsContainer;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final ImageView nonBlurBackground;

  private EpgLiveBinding(@NonNull ConstraintLayout rootView, @NonNull GenericButton grillButton,
      @NonNull VerticalGridView rowsContainer, @NonNull ImageView channelLogo,
      @NonNull ImageView nonBlurBackground) {
    this.rootView = rootView;
    this.grillButton = grillButton;
    this.rowsContainer = rowsContainer;
    this.channelLogo = channelLogo;
    this.nonBlurBackground = nonBlurBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params, and adding is
    // done separately below. When attachToParent is true the parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_epg_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgLiveBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the id just searched, so the message names the first missing child
    // in lookup order. For example, if only iv_non_blur_background is missing, the first three are
    // found and that id is reported.
    missingId: {
      id = R.id.epg_live__btn__grill;
      GenericButton grillButton = (GenericButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (grillButton == null) {
        break missingId;
      }

      id = R.id.epg_live__container__rows;
      VerticalGridView rowsContainer = (VerticalGridView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowsContainer == null) {
        break missingId;
      }

      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.iv_non_blur_background;
      ImageView nonBlurBackground = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nonBlurBackground == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, not with the missing-id
      // message.
      return new EpgLiveBinding((ConstraintLayout) rootView, grillButton, rowsContainer, channelLogo,
          nonBlurBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
