/*
 * Binds a content row layout whose ConstraintLayout root holds a list row view, a background
 * image, a claim block with a red line, and a text block with claim, description and title labels.
 * inflate creates the layout and passes its root to bind. bind casts the root, looks up nine
 * children in turn, and either returns a holder whose fields stay fixed for its lifetime or throws
 * for the first missing one.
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

public final class ImageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rootContainer is the same object as the private root, exposed under a public field.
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
   * Typed only as View, so any view class used for ll_red_line in the layout satisfies the
   * binding.
   */
  @NonNull
  public final View redLine;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final TextView claimLabel;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView titleLabel;

  private ImageRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ListRowView contentRow,
      @NonNull ConstraintLayout dataContainer, @NonNull ImageView backgroundImage,
      @NonNull LinearLayout claimContainer, @NonNull View redLine,
      @NonNull ConstraintLayout textContainer, @NonNull TextView claimLabel,
      @NonNull TextView descriptionLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.contentRow = contentRow;
    this.dataContainer = dataContainer;
    this.backgroundImage = backgroundImage;
    this.claimContainer = claimContainer;
    this.redLine = redLine;
    this.textContainer = textContainer;
    this.claimLabel = claimLabel;
    this.descriptionLabel = descriptionLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // The root is created detached, with parent only supplying its layout parameters; it joins
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_row_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another class fails with
      // ClassCastException before any missing-ID check runs.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // From here each ID is stored in id before its search; a null result breaks out with that
      // ID, so a missing tv_claim reports tv_claim and skips tv_description and tv_title.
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

      id = R.id.text_container;
      ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView claimLabel = ViewBindings.findChildViewById(rootView, id);
      if (claimLabel == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      // tv_title is the last required view; the holder is built only when all nine are found.
      id = R.id.tv_title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root is cast again for the first parameter, which succeeds because the same cast
      // already passed above.
      return new ImageRowBinding((ConstraintLayout) rootView, rootContainer, contentRow,
          dataContainer, backgroundImage, claimContainer, redLine, textContainer, claimLabel,
          descriptionLabel, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
