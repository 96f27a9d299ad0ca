/*
 * Binds the fragment_category_detail layout to a ConstraintLayout root, a no-content message, a
 * title label and a VerticalGridView. inflate builds the tree detached, attaches it manually when
 * requested, and binds the new root. bind casts the root first, then looks up the three children
 * and throws naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

/**
 * Holds the views of fragment_category_detail. categoryContainer is the same object as getRoot().
 */
public final class FragmentCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout categoryContainer;

  @NonNull
  public final TextView noContentMessage;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final VerticalGridView vgvGridContainer;

  /**
   * Parameter names differ from field names: rootContainer fills categoryContainer and
   * gridContainer fills vgvGridContainer. Keep this mapping in mind when reordering arguments.
   */
  private FragmentCategoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView noContentMessage,
      @NonNull TextView titleLabel, @NonNull VerticalGridView gridContainer) {
    this.rootView = rootView;
    this.categoryContainer = rootContainer;
    this.noContentMessage = noContentMessage;
    this.titleLabel = titleLabel;
    this.vgvGridContainer = gridContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root rather than parent. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException at
      // once, ahead of any missing-view error.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.no_content_message;
      TextView noContentMessage = ViewBindings.findChildViewById(rootView, id);
      if (noContentMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Checked last, so if the grid and the title are both absent the message names tv_title.
      id = R.id.vgv_grid_container;
      VerticalGridView gridContainer = ViewBindings.findChildViewById(rootView, id);
      if (gridContainer == null) {
        break missingId;
      }

      // rootView is cast a second time; it is the same reference as rootContainer.
      return new FragmentCategoryDetailBinding((ConstraintLayout) rootView, rootContainer,
          noContentMessage, titleLabel, gridContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
