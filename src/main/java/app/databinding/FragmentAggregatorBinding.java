/*
 * Binds the fragment_aggregator layout to typed fields. It has a ConstraintLayout root with
 * header, title and claim containers, a VerticalGridView for items, logo, channel logo and
 * red-line views, and claim, description, error and title labels. inflate creates the tree
 * detached, attaches it by hand when asked, and always binds the new root. bind resolves the
 * eleven children in a fixed order and fails with the resource name of the first missing id. The
 * root is exposed twice, as getRoot and as rootContainer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class FragmentAggregatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout claimContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final VerticalGridView itemsContainer;

  /**
   * Same object as rootView. It is not looked up by id but taken from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final ImageView logoImage;

  /**
   * Typed as plain View, so any view class at that id satisfies the lookup.
   */
  @NonNull
  public final View redLine;

  @NonNull
  public final TextView claimLabel;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ImageView channelLogo;

  private FragmentAggregatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout claimContainer, @NonNull LinearLayout headerContainer,
      @NonNull VerticalGridView itemsContainer, @NonNull ConstraintLayout rootContainer,
      @NonNull LinearLayout titleContainer, @NonNull ImageView logoImage, @NonNull View redLine,
      @NonNull TextView claimLabel, @NonNull TextView descriptionLabel,
      @NonNull TextView errorLabel, @NonNull TextView titleLabel, @NonNull ImageView channelLogo) {
    this.rootView = rootView;
    this.claimContainer = claimContainer;
    this.headerContainer = headerContainer;
    this.itemsContainer = itemsContainer;
    this.rootContainer = rootContainer;
    this.titleContainer = titleContainer;
    this.logoImage = logoImage;
    this.redLine = redLine;
    this.claimLabel = claimLabel;
    this.descriptionLabel = descriptionLabel;
    this.errorLabel = errorLabel;
    this.titleLabel = titleLabel;
    this.channelLogo = channelLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAggregatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false returns the layout root. With true, the inflater would return parent and bind
    // would then search parent instead.
    View root = inflater.inflate(R.layout.fragment_aggregator, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAggregatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, with the header container present and the items grid absent, id is
    // aggregator_header__container__items at the break, and the exception names that id.
    missingId: {
      id = R.id.aggregator_header__container__claim;
      LinearLayout claimContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimContainer == null) {
        break missingId;
      }

      id = R.id.aggregator_header__container__header;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.aggregator_header__container__items;
      VerticalGridView itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      // This cast happens midway, after the first three lookups but before titleContainer. A root
      // that is not a ConstraintLayout therefore throws ClassCastException even if later ids are
      // missing.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.aggregator_header__container__title;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.aggregator_header__img_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.aggregator_header__img__red_line;
      View redLine = ViewBindings.findChildViewById(rootView, id);
      if (redLine == null) {
        break missingId;
      }

      id = R.id.aggregator_header__label__claim;
      TextView claimLabel = ViewBindings.findChildViewById(rootView, id);
      if (claimLabel == null) {
        break missingId;
      }

      id = R.id.aggregator_header__label__description;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.aggregator_header__label__error;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.aggregator_header__label__title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Resolved the same way as the header views, within rootView's subtree, even though its id
      // uses a different prefix.
      id = R.id.imageview_home_channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      // rootView is cast again here. Both casts yield the same reference, so getRoot() and
      // rootContainer are identical.
      return new FragmentAggregatorBinding((ConstraintLayout) rootView, claimContainer,
          headerContainer, itemsContainer, rootContainer, titleContainer, logoImage, redLine,
          claimLabel, descriptionLabel, errorLabel, titleLabel, channelLogo);
    }
    // Reached only through a break. The name comes from the id left by the last attempted lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
