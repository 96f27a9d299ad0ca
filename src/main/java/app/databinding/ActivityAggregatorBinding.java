/*
 * Gives typed access to the five views of the aggregator screen layout. Callers either use one of
 * the two inflate methods, which both end in bind, or call bind on a view they already hold. bind
 * resolves every view once, throws as soon as one is absent, and passes them to the private
 * constructor, so each public field is set and final once a binding exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

/**
 * Binds activity_aggregator: a blurred background, an overlay image, the aggregator's image and
 * logo, and the frame that holds the aggregator fragment.
 */
public final class ActivityAggregatorBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ImageView overlayImageView;

  private ActivityAggregatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView imageView, @NonNull ImageView logoImageView,
      @NonNull ImageView overlayImageView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.fragmentContainer = fragmentContainer;
    this.imageView = imageView;
    this.logoImageView = logoImageView;
    this.overlayImageView = overlayImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAggregatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAggregatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is left to
    // the next step, so the same call serves both cases.
    View root = inflater.inflate(R.layout.activity_aggregator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAggregatorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when one returns null and breaks out of this labelled
    // block, id still names the missing view; the first absent view in this order is the one
    // reported.
    missingId: {
      id = R.id.aggregator__img__background;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.aggregator__container__fragment;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.aggregator__img__image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.aggregator__img__logo;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.aggregator__img__overlay;
      ImageView overlayImageView = ViewBindings.findChildViewById(rootView, id);
      if (overlayImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityAggregatorBinding((ConstraintLayout) rootView, backgroundImageView,
          fragmentContainer, imageView, logoImageView, overlayImageView);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
