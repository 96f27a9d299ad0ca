/*
 * Binds a search screen layout rooted in a ConstraintLayout with a logo, a horizontal filter grid,
 * a vertical grid of result rows, a text input and a label. inflate creates the layout detached,
 * adds it to the parent only when asked, and passes the new root to bind. bind finds the five
 * children in the order logo, filter, rows, input, label, casting each to its widget type. It
 * either returns the binding or throws naming the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import com.dorroria.atresplayer.tv.R;

public final class SearchBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  /**
   * A leanback HorizontalGridView; the view with this id must be that type, or the cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final HorizontalGridView searchFragmentContainerFilter;

  @NonNull
  public final VerticalGridView searchFragmentContainerRows;

  /**
   * Typed as EditText, so a plain TextView under this id fails the cast in bind.
   */
  @NonNull
  public final EditText searchFragmentInputSearch;

  @NonNull
  public final TextView emptyLabel;

  private SearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView channelLogo,
      @NonNull HorizontalGridView searchFragmentContainerFilter, @NonNull VerticalGridView searchFragmentContainerRows,
      @NonNull EditText searchFragmentInputSearch, @NonNull TextView emptyLabel) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.searchFragmentContainerFilter = searchFragmentContainerFilter;
    this.searchFragmentContainerRows = searchFragmentContainerRows;
    this.searchFragmentInputSearch = searchFragmentInputSearch;
    this.emptyLabel = emptyLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only while attachToParent is false; otherwise addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, and a break leaves it on the failed one. With both the
    // input and the label missing, the message names search_fragment__input__search.
    missingId: {
      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.search_fragment__container__filter;
      HorizontalGridView searchFragmentContainerFilter = (HorizontalGridView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentContainerFilter == null) {
        break missingId;
      }

      id = R.id.search_fragment__container__rows;
      VerticalGridView searchFragmentContainerRows = (VerticalGridView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentContainerRows == null) {
        break missingId;
      }

      id = R.id.search_fragment__input__search;
      EditText searchFragmentInputSearch = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentInputSearch == null) {
        break missingId;
      }

      id = R.id.search_fragment__label__empty;
      TextView emptyLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the root cast to
      // ConstraintLayout is the last check.
      return new SearchBinding((ConstraintLayout) rootView, channelLogo, searchFragmentContainerFilter, searchFragmentContainerRows,
          searchFragmentInputSearch, emptyLabel);
    }
    // The resource name is looked up only on failure, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
