/*
 * Binds the EPG grouper item and exposes one TextView. inflate attaches the layout's views
 * straight to the given parent and binds that parent, so getRoot returns the caller's ViewGroup.
 * bind throws naming the id when the text view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorroria.atresplayer.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EpgGrouperItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView text;

  private EpgGrouperItemBinding(@NonNull View rootView, @NonNull TextView text) {
    this.root = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static EpgGrouperItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the result to that root, so no
    // separate addView is needed.
    inflater.inflate(R.layout.epg_grouper_item, parent);
    return bind(parent);
  }

  @NonNull
  public static EpgGrouperItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.epg_grouper_text;
      // findChildViewById searches only below rootView; a root that is not a ViewGroup yields null
      // here and therefore the missing-id error.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new EpgGrouperItemBinding(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
