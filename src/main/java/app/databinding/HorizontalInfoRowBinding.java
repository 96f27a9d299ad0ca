/*
 * Binds a row layout holding an info block with title and description labels, a list row view and
 * a blurred background image, all under a ConstraintLayout root. inflate creates the layout,
 * optionally adds it to the parent, and hands the new root to bind. bind finds each child by ID
 * and builds a holder whose fields never change afterwards. A missing child ends binding with a
 * NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.ListRowView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class HorizontalInfoRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final ListRowView rowsList;

  @NonNull
  public final ImageView blurredImage;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView titleLabel;

  private HorizontalInfoRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout infoContainer, @NonNull ListRowView rowsList,
      @NonNull ImageView blurredImage, @NonNull TextView descriptionLabel,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.rowsList = rowsList;
    this.blurredImage = blurredImage;
    this.descriptionLabel = descriptionLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters for the root, while the addView
    // call below decides attachment; with attachToParent false the caller must add getRoot()
    // itself.
    View root = inflater.inflate(R.layout.list_row_horizontal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalInfoRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null, leaving that view's ID in id for
    // the error message.
    missingId: {
      id = R.id.horizontal_info__container__info;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.horizontal_info__container__rows;
      ListRowView rowsList = ViewBindings.findChildViewById(rootView, id);
      if (rowsList == null) {
        break missingId;
      }

      id = R.id.horizontal_info__img__red_blurred;
      ImageView blurredImage = ViewBindings.findChildViewById(rootView, id);
      if (blurredImage == null) {
        break missingId;
      }

      id = R.id.horizontal_info__label__description;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.horizontal_info__label__title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root cast is only checked here, so a root that is not a ConstraintLayout passes all
      // five lookups and then fails with ClassCastException.
      return new HorizontalInfoRowBinding((ConstraintLayout) rootView, infoContainer, rowsList,
          blurredImage, descriptionLabel, titleLabel);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
