/*
 * Binds the activity_legal_text layout to an object holding one field per view. The layout has a
 * FrameLayout root with a ScrollView, a SwitcherProgressView, and title and body text views. Both
 * inflate overloads finish in bind, which looks each view up by ID and throws naming the first one
 * not found, so no partial binding is ever created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.SwitcherProgressView;

public final class LegalTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ScrollView scrollLegalText;

  @NonNull
  public final SwitcherProgressView progressView;

  @NonNull
  public final TextView legalText;

  @NonNull
  public final TextView legalTextTitle;

  private LegalTextBinding(@NonNull FrameLayout root, @NonNull ScrollView scrollLegalText,
      @NonNull SwitcherProgressView progressView, @NonNull TextView legalText,
      @NonNull TextView legalTextTitle) {
    this.root = root;
    this.scrollLegalText = scrollLegalText;
    this.progressView = progressView;
    this.legalText = legalText;
    this.legalTextTitle = legalTextTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LegalTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from inflation; callers adding it later
    // must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated layout itself, so bind searches it rather
    // than parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_legal_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalTextBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Lookups run in this order and stop at the first null; the break leaves id set to that view's
    // ID for the message.
    missingId: {
      id = R.id.scrollview_legaltext_container;
      ScrollView scrollLegalText = ViewBindings.findChildViewById(rootView, id);
      if (scrollLegalText == null) {
        break missingId;
      }

      id = R.id.switcherprogressview_legaltext;
      SwitcherProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.textview_legaltext_container;
      TextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = R.id.textview_legaltext_title;
      TextView legalTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (legalTextTitle == null) {
        break missingId;
      }

      // Casting to FrameLayout happens last, so a root of another type fails with
      // ClassCastException only after all four children were found.
      return new LegalTextBinding((FrameLayout) rootView, scrollLegalText, progressView, legalText,
          legalTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
