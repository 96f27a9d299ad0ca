/*
 * Binds the survey web view screen layout: a FrameLayout root holding a progress switcher and a
 * WebView. Either inflate form inflates the layout without attaching, adds it to the parent only
 * when asked, and delegates to bind. bind looks up both views and returns a binding only when both
 * are present and the root is a FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.SwitcherProgressView;

public final class SurveyWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitcherProgressView switcherProgress;

  @NonNull
  public final WebView webView;

  private SurveyWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull SwitcherProgressView switcherProgress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.switcherProgress = switcherProgress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This form yields a detached root with no parent-derived LayoutParams; whoever adds it to a
    // container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so the root, not the parent, reaches bind. Passing
    // true for attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_survey_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The switcher is checked before the WebView, so when both are missing the switcher id is
      // the one reported.
      id = R.id.switcherprogressview_survey;
      SwitcherProgressView switcherProgress = ViewBindings.findChildViewById(rootView, id);
      if (switcherProgress == null) {
        break missingId;
      }

      id = R.id.webview_survey;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException after both
      // lookups succeed.
      return new SurveyWebviewBinding((FrameLayout) rootView, switcherProgress, webView);
    }
    // id still holds whichever lookup failed, and getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
