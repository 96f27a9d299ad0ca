/*
 * Finds the eight views of the expandable vertical card inside a container that already holds
 * them. Because the layout's views are inflated straight into the parent, inflate adds them there
 * and then calls bind on that same parent. bind looks each view up by id, throws as soon as one is
 * absent, and otherwise builds the binding, whose public fields are then all set and final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.ExpandedContainer;

/**
 * Binds cardview_row_generic_vertical, the vertical card that expands. The root of this binding is
 * the parent given to inflate (the layout is a merge), so the root is stored as a plain View.
 */
public final class ExpandableCardBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind; unlike bindings with their own
   * root, it is never cast to a layout type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout claimContainer;

  @NonNull
  public final ExpandedContainer expandedContainer;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvClaim;

  @NonNull
  public final TextView tvTicket;

  @NonNull
  public final TextView tvTime;

  private ExpandableCardBinding(@NonNull View rootView, @NonNull LinearLayout claimContainer,
      @NonNull ExpandedContainer expandedContainer, @NonNull ImageView ivBackground,
      @NonNull ImageView ivChannel, @NonNull RelativeLayout rlContainer, @NonNull TextView tvClaim,
      @NonNull TextView tvTicket, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.claimContainer = claimContainer;
    this.expandedContainer = expandedContainer;
    this.ivBackground = ivBackground;
    this.ivChannel = ivChannel;
    this.rlContainer = rlContainer;
    this.tvClaim = tvClaim;
    this.tvTicket = tvTicket;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here with a
    // NullPointerException naming it, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's views to parent,
    // which a merge layout requires; its return value is not used, so bind reads the views back
    // from parent.
    inflater.inflate(R.layout.cardview_row_generic_vertical, parent);
    return bind(parent);
  }

  @NonNull
  public static ExpandableCardBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break out of this labelled block, it
    // holds the id of the first view found missing, checked in the order below.
    missingId: {
      id = R.id.claim_container;
      LinearLayout claimContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimContainer == null) {
        break missingId;
      }

      id = R.id.expanded_container;
      ExpandedContainer expandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedContainer == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvTicket == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ExpandableCardBinding(rootView, claimContainer, expandedContainer, ivBackground,
          ivChannel, rlContainer, tvClaim, tvTicket, tvTime);
    }
    // Reports the missing view by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
