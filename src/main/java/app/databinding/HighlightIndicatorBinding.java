/*
 * Binds a single indicator view that the layout adds straight into a caller's parent. The parent
 * then serves as root, and bind fails if no view with the dots id is found beneath it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.HighlightIndicator;

public final class HighlightIndicatorBinding implements androidx.viewbinding.ViewBinding {
  /**
   * After inflate this is the parent passed in, so getRoot returns the caller's own container
   * rather than a new view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HighlightIndicator indicator;

  private HighlightIndicatorBinding(@NonNull View rootView, @NonNull HighlightIndicator indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind then
    // searches parent itself.
    inflater.inflate(R.layout.widget_highlight_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static HighlightIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dots;
      HighlightIndicator indicator = (HighlightIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new HighlightIndicatorBinding(rootView, indicator);
    }
    // Reached only when the dots lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
