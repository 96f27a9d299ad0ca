/*
 * Binds the marketing page: a nested header binding and a RecyclerView of rows, under a
 * ConstraintLayout root. bind finds the header view by id and binds it through
 * PageMarketingHeaderBinding.bind before it looks for the rows container. As a result, a failure
 * inside the header's own binding surfaces before the rows container is checked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorroria.atresplayer.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PageMarketingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A nested binding rather than a view; the header's views are reached through this object's own
   * fields.
   */
  @NonNull
  public final PageMarketingHeaderBinding header;

  @NonNull
  public final RecyclerView rowsContainer;

  private PageMarketingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageMarketingHeaderBinding header, @NonNull RecyclerView rowsContainer) {
    this.root = rootView;
    this.header = header;
    this.rowsContainer = rowsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PageMarketingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_page_marketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageMarketingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.pagemarketing_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the rows lookup. Whatever this bind throws escapes this method directly, not
      // through the missing-id path below.
      PageMarketingHeaderBinding binding_header = PageMarketingHeaderBinding.bind(header);

      id = R.id.pagemarketing_rows_container;
      RecyclerView rowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowsContainer == null) {
        break missingId;
      }

      // The root is cast only after both the header and the rows container were resolved.
      return new PageMarketingBinding((ConstraintLayout) rootView, binding_header, rowsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
