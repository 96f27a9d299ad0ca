/*
 * Holds typed references to the eight views of the aggregator header card, so callers can reach
 * them without repeated id lookups. inflate adds the layout's views straight into the given parent
 * and then hands that parent to bind. bind looks up each required child by id and either builds
 * the binding or throws, naming the first id it could not find. Every field is final and set once
 * in the private constructor, so a binding exists only when all eight views were found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorroria.atresplayer.tv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AggregatorHeaderBinding implements ViewBinding {
  /**
   * After inflate this is the parent the caller passed in, not a fresh view, because inflate binds
   * against that parent.
   */
  @NonNull
  private final View root;

  @NonNull
  public final LinearLayout claimContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View redLine;

  @NonNull
  public final TextView claimLabel;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView titleLabel;

  private AggregatorHeaderBinding(@NonNull View rootView,
      @NonNull LinearLayout claimContainer, @NonNull LinearLayout headerContainer,
      @NonNull LinearLayout titleContainer, @NonNull ImageView logo, @NonNull View redLine,
      @NonNull TextView claimLabel, @NonNull TextView descriptionLabel,
      @NonNull TextView titleLabel) {
    this.root = rootView;
    this.claimContainer = claimContainer;
    this.headerContainer = headerContainer;
    this.titleContainer = titleContainer;
    this.logo = logo;
    this.redLine = redLine;
    this.claimLabel = claimLabel;
    this.descriptionLabel = descriptionLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static AggregatorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the two-argument inflate with a non-null root attaches the
    // inflated views to it directly. A null parent fails here, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cardview_aggregator_header, parent);
    // bind receives the parent itself, so getRoot later returns the caller's own ViewGroup and the
    // children are searched among its descendants.
    return bind(parent);
  }

  @NonNull
  public static AggregatorHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Lookups run in a fixed order and stop at the first miss. break jumps past the return to the
    // throw below, with id still holding that miss. For example, if both the logo and the red line
    // were absent, only the logo id would be reported.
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

      id = R.id.aggregator_header__container__title;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.aggregator_header__img_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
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

      id = R.id.aggregator_header__label__title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new AggregatorHeaderBinding(rootView, claimContainer, headerContainer, titleContainer,
          logo, redLine, claimLabel, descriptionLabel, titleLabel);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
