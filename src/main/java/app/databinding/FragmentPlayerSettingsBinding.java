/*
 * Binds the fragment_player_settings layout, giving typed access to a language list and two header
 * text views under a RelativeLayout root. inflate creates the layout without attaching it, adds it
 * to parent when asked, and delegates to bind. bind resolves the three children by id and throws,
 * naming the first missing id, if any of them is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class FragmentPlayerSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout languageList;

  @NonNull
  public final TextView textviewPlayersettingsHeadersubtitle;

  @NonNull
  public final TextView textviewPlayersettingsHeadertitle;

  private FragmentPlayerSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout languageList,
      @NonNull TextView textviewPlayersettingsHeadersubtitle,
      @NonNull TextView textviewPlayersettingsHeadertitle) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.textviewPlayersettingsHeadersubtitle = textviewPlayersettingsHeadersubtitle;
    this.textviewPlayersettingsHeadertitle = textviewPlayersettingsHeadertitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the root. A true
    // attachToParent needs a non-null parent for the addView call just below.
    View root = inflater.inflate(R.layout.fragment_player_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id on the view that was not found,
    // which the lines after the block report.
    missingId: {
      id = R.id.linearlayout_playersettings_languagelist;
      LinearLayout languageList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.textview_playersettings_headersubtitle;
      TextView textviewPlayersettingsHeadersubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textviewPlayersettingsHeadersubtitle == null) {
        break missingId;
      }

      id = R.id.textview_playersettings_headertitle;
      TextView textviewPlayersettingsHeadertitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textviewPlayersettingsHeadertitle == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException when the given root is some other view
      // type.
      return new FragmentPlayerSettingsBinding((RelativeLayout) rootView, languageList,
          textviewPlayersettingsHeadersubtitle, textviewPlayersettingsHeadertitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
