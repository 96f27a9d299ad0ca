/*
 * Binds a row screen layout rooted in a RelativeLayout holding a frame container and a title view.
 * Both inflate overloads create the layout detached and pass its root to bind. bind resolves the
 * container and then the title, and throws naming whichever id it failed on first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.util.VerticalGridTitleView;

public final class GenericRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout rowContainer;

  @NonNull
  public final VerticalGridTitleView titleView;

  private GenericRowBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout rowContainer,
      @NonNull VerticalGridTitleView titleView) {
    this.rootView = rootView;
    this.rowContainer = rowContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false yields an unattached root whose layout parameters are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_generic_row, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericRowBinding bind(@NonNull View rootView) {
    int id;
    // The container is checked before the title, so if both are missing only
    // framelayout_genericrow_container is reported.
    missingId: {
      id = R.id.framelayout_genericrow_container;
      FrameLayout rowContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.verticalgridtitleview_row_titleview;
      VerticalGridTitleView titleView = (VerticalGridTitleView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new GenericRowBinding((RelativeLayout) rootView, rowContainer, titleView);
    }
    // Turns the int id into package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
