/*
 * Binds a row layout whose ConstraintLayout root holds a list row view, a data container, a
 * background image and a claim block made of a container, a red line view and a claim label.
 * inflate creates the layout detached, optionally adds it to parent, and passes the root to bind.
 * bind casts the root, searches six child IDs in order, and returns the holder only when all are
 * present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.ListRowView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class PremiereRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root, given its own public field.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ListRowView contentRow;

  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout claimContainer;

  /**
   * Held as a plain View, so the layout may use any view class for ll_red_line.
   */
  @NonNull
  public final View redLine;

  @NonNull
  public final TextView claimLabel;

  private PremiereRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ListRowView contentRow,
      @NonNull ConstraintLayout dataContainer, @NonNull ImageView backgroundImage,
      @NonNull LinearLayout claimContainer, @NonNull View redLine, @NonNull TextView claimLabel) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.contentRow = contentRow;
    this.dataContainer = dataContainer;
    this.backgroundImage = backgroundImage;
    this.claimContainer = claimContainer;
    this.redLine = redLine;
    this.claimLabel = claimLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiereRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout parameters; the root joins parent only if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.list_row_premiere, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiereRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of the wrong class fails with ClassCastException before any ID
      // is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // These six IDs are also used by ImageRowBinding, but each lookup is confined to this root.
      // A break leaves the missing view's ID in id, so a layout without tv_claim reports tv_claim
      // after five successful lookups.
      id = R.id.content_list_row;
      ListRowView contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = R.id.data_container;
      ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ll_container_claim_text;
      LinearLayout claimContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimContainer == null) {
        break missingId;
      }

      id = R.id.ll_red_line;
      View redLine = ViewBindings.findChildViewById(rootView, id);
      if (redLine == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView claimLabel = ViewBindings.findChildViewById(rootView, id);
      if (claimLabel == null) {
        break missingId;
      }

      return new PremiereRowBinding((ConstraintLayout) rootView, rootContainer, contentRow,
          dataContainer, backgroundImage, claimContainer, redLine, claimLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
