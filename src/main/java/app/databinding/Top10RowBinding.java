/*
 * Inflates the top-10 row card content straight into a caller-supplied parent and binds nine views
 * from it: a background image, two other images, a line container, the card container and four
 * text views. The parent itself is the root, so getRoot returns it, and every lookup searches
 * everything the parent holds. bind checks the ids in a fixed order and throws as soon as one is
 * missing. A binding is therefore returned only when all nine exist.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class Top10RowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView background;

  @NonNull
  public final ImageView channel;

  @NonNull
  public final LinearLayout redLine;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView claim;

  @NonNull
  public final TextView ticket;

  @NonNull
  public final TextView u7dTicket;

  private Top10RowBinding(@NonNull View rootView, @NonNull ShapeableImageView background,
      @NonNull ImageView channel, @NonNull LinearLayout redLine,
      @NonNull ConstraintLayout container, @NonNull ImageView logo, @NonNull TextView number,
      @NonNull TextView claim, @NonNull TextView ticket, @NonNull TextView u7dTicket) {
    this.rootView = rootView;
    this.background = background;
    this.channel = channel;
    this.redLine = redLine;
    this.container = container;
    this.logo = logo;
    this.number = number;
    this.claim = claim;
    this.ticket = ticket;
    this.u7dTicket = u7dTicket;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Top10RowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check rejects it with the message
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the content to parent. Its return value is dropped because binding is
    // done against parent. Inflating twice into the same parent leaves duplicate ids, and the
    // lookups may then return the earlier views.
    inflater.inflate(R.layout.cardview_row_top10, parent);
    return bind(parent);
  }

  @NonNull
  public static Top10RowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order, from background down to the u7d ticket text. For
      // example, if the first six are found but tv_claim is absent, the loop breaks there and the
      // exception names tv_claim; later ids are never checked.
      id = R.id.iv_background;
      ShapeableImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.ll_red_line;
      LinearLayout redLine = ViewBindings.findChildViewById(rootView, id);
      if (redLine == null) {
        break missingId;
      }

      id = R.id.rl_container;
      // The container id is looked up as a ConstraintLayout. A view of another type under this id
      // fails the generic assignment with ClassCastException, not with the missing-view exception.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.top10__img__logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.top10__label__number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView claim = ViewBindings.findChildViewById(rootView, id);
      if (claim == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView ticket = ViewBindings.findChildViewById(rootView, id);
      if (ticket == null) {
        break missingId;
      }

      id = R.id.tv_u7d_ticket;
      TextView u7dTicket = ViewBindings.findChildViewById(rootView, id);
      if (u7dTicket == null) {
        break missingId;
      }

      // No cast is made on rootView, so any parent type can serve as root.
      return new Top10RowBinding(rootView, background, channel, redLine, container, logo, number,
          claim, ticket, u7dTicket);
    }
    // id holds the lookup that returned null, and getResourceName turns it into the readable name
    // placed after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
