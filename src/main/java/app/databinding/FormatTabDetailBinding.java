/*
 * Binds the fragment_format_detail_tab_detail layout to an object with one non-null field per
 * child view. The layout's ConstraintLayout root holds tag and follow buttons, a RecyclerView,
 * language and rating text with their dot images, and several LinearLayout groups. inflate always
 * ends in bind, which either finds all twenty-three children in a fixed order or throws naming the
 * first absent one. Several fields differ in name from their resource IDs and from their
 * constructor parameters, so the mapping from ID to field is set only by the lookups and the
 * argument order in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;
import com.dorroria.atresplayer.tv.ui.widget.TagButton;

public final class FormatTabDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ageDot;

  @NonNull
  public final LinearLayout categoryContainer;

  /**
   * A nested ConstraintLayout found by ID, distinct from the private root.
   */
  @NonNull
  public final ConstraintLayout columnsContainer;

  @NonNull
  public final TagButton categoryButton;

  @NonNull
  public final GenericButton followButton;

  @NonNull
  public final TagButton genreButton;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final LinearLayout genreContainer;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final LinearLayout stuffContainer;

  @NonNull
  public final ImageView subDot;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Typed ImageButton although its ID is tv_ad. Changing the view class in the layout requires
   * changing this type, or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageButton adButton;

  @NonNull
  public final TextView ageText;

  /**
   * Filled from the constructor parameter descriptionText, which bind reads from tv_description.
   */
  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView veText;

  @NonNull
  public final TextView voText;

  /**
   * Filled from the constructor parameter yearText, which bind reads from tv_year.
   */
  @NonNull
  public final TextView tvYear;

  @NonNull
  public final ImageView veDot;

  @NonNull
  public final ImageView voDot;

  @NonNull
  public final LinearLayout yearContainer;

  /**
   * Parameters are positional, and many share the TextView, ImageView or LinearLayout type.
   * Reordering here without changing the call in bind still compiles but swaps fields silently.
   */
  private FormatTabDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView ageDot,
      @NonNull LinearLayout categoryContainer, @NonNull ConstraintLayout columnsContainer,
      @NonNull TagButton categoryButton, @NonNull GenericButton followButton,
      @NonNull TagButton genreButton, @NonNull TextView titleLabel,
      @NonNull LinearLayout genreContainer, @NonNull ImageView channelImage,
      @NonNull RecyclerView tagList, @NonNull LinearLayout stuffContainer,
      @NonNull ImageView subDot, @NonNull LinearLayout titleContainer,
      @NonNull ImageButton adButton, @NonNull TextView ageText,
      @NonNull TextView descriptionText, @NonNull TextView subText, @NonNull TextView veText,
      @NonNull TextView voText, @NonNull TextView yearText, @NonNull ImageView veDot,
      @NonNull ImageView voDot, @NonNull LinearLayout yearContainer) {
    this.root = root;
    this.ageDot = ageDot;
    this.categoryContainer = categoryContainer;
    this.columnsContainer = columnsContainer;
    this.categoryButton = categoryButton;
    this.followButton = followButton;
    this.genreButton = genreButton;
    this.titleLabel = titleLabel;
    this.genreContainer = genreContainer;
    this.channelImage = channelImage;
    this.tagList = tagList;
    this.stuffContainer = stuffContainer;
    this.subDot = subDot;
    this.titleContainer = titleContainer;
    this.adButton = adButton;
    this.ageText = ageText;
    this.tvDescription = descriptionText;
    this.subText = subText;
    this.veText = veText;
    this.voText = voText;
    this.tvYear = yearText;
    this.veDot = veDot;
    this.voDot = voDot;
    this.yearContainer = yearContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormatTabDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params are generated for the root until the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormatTabDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach false so that layout params come from parent's type. A
    // null parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_format_detail_tab_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormatTabDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Each break jumps past the return to the throw below, with id holding the ID just tried. Only
    // one missing view is ever reported: the first one in this order.
    missingId: {
      id = R.id.age_dot;
      ImageView ageDot = ViewBindings.findChildViewById(rootView, id);
      if (ageDot == null) {
        break missingId;
      }

      id = R.id.category_container;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.columns_container;
      ConstraintLayout columnsContainer = ViewBindings.findChildViewById(rootView, id);
      if (columnsContainer == null) {
        break missingId;
      }

      id = R.id.format_tab_detail__btn__category;
      // The generic result is cast to TagButton at this assignment, so a different view class
      // under this ID fails with ClassCastException rather than with the missing-view message.
      TagButton categoryButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryButton == null) {
        break missingId;
      }

      id = R.id.format_tab_detail__btn__follow;
      // followButton is a GenericButton while the category and genre buttons are TagButtons; each
      // declared type must match the view class used in the layout.
      GenericButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.format_tab_detail__btn__genre;
      TagButton genreButton = ViewBindings.findChildViewById(rootView, id);
      if (genreButton == null) {
        break missingId;
      }

      id = R.id.format_tab_detail__label__title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.genre_container;
      LinearLayout genreContainer = ViewBindings.findChildViewById(rootView, id);
      if (genreContainer == null) {
        break missingId;
      }

      // iv_channel, age_dot and tv_description are also looked up by the header binding. IDs only
      // need to be unique within the searched tree, because each lookup is scoped to rootView.
      id = R.id.iv_channel;
      ImageView channelImage = ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.rv_tag_fromat;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.stuff_container;
      LinearLayout stuffContainer = ViewBindings.findChildViewById(rootView, id);
      if (stuffContainer == null) {
        break missingId;
      }

      id = R.id.sub_dot;
      ImageView subDot = ViewBindings.findChildViewById(rootView, id);
      if (subDot == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      ImageButton adButton = ViewBindings.findChildViewById(rootView, id);
      if (adButton == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.tv_ve;
      TextView veText = ViewBindings.findChildViewById(rootView, id);
      if (veText == null) {
        break missingId;
      }

      id = R.id.tv_vo;
      TextView voText = ViewBindings.findChildViewById(rootView, id);
      if (voText == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.ve_dot;
      ImageView veDot = ViewBindings.findChildViewById(rootView, id);
      if (veDot == null) {
        break missingId;
      }

      id = R.id.vo_dot;
      ImageView voDot = ViewBindings.findChildViewById(rootView, id);
      if (voDot == null) {
        break missingId;
      }

      id = R.id.year_container;
      LinearLayout yearContainer = ViewBindings.findChildViewById(rootView, id);
      // Final lookup; passing it means every field argument below is non-null.
      if (yearContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all twenty-three lookups succeed.
      return new FormatTabDetailBinding((ConstraintLayout) rootView, ageDot, categoryContainer,
          columnsContainer, categoryButton, followButton, genreButton, titleLabel, genreContainer,
          channelImage, tagList, stuffContainer, subDot, titleContainer, adButton, ageText,
          descriptionText, subText, veText, voText, yearText, veDot, voDot, yearContainer);
    }
    // getResourceName turns the int ID into package:type/name text for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
