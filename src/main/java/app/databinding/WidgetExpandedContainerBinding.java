/*
 * Binds the widget_expanded_container layout, a LinearLayout root holding title, description,
 * format, live, date, genre, category, rating and ticket text views, three dot or separator
 * images, a progress bar and nested containers. inflate builds the layout detached, attaches it
 * when asked and delegates to bind, and bind may also be handed a root inflated elsewhere. bind
 * looks up eighteen children by id and throws with the first missing id's resource name. One
 * further field, genreAndHourContainerDetails, is taken from the root itself without a lookup, so
 * it and getRoot return the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class WidgetExpandedContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ageDot;

  @NonNull
  public final ImageView dateSeparator;

  /**
   * Holds the same LinearLayout as rootView, so changes made through either reference affect the
   * whole inflated tree.
   */
  @NonNull
  public final LinearLayout genreAndHourContainerDetails;

  @NonNull
  public final ImageView genreDot;

  @NonNull
  public final LinearLayout liveContainer;

  @NonNull
  public final LinearLayout llFormatContainerDetails;

  /**
   * Found by the id progressbar; bind only locates it and sets no progress value.
   */
  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFormatTitle;

  @NonNull
  public final TextView tvLiveHour;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvRatingAge;

  @NonNull
  public final TextView tvTicket;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoCategory;

  @NonNull
  public final TextView tvVideoDate;

  @NonNull
  public final TextView tvVideoGenre;

  @NonNull
  public final TextView tvVideoHour;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * Private, and only bind constructs it, passing the root twice: once as rootView and once as
   * genreAndHourContainerDetails.
   */
  private WidgetExpandedContainerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ageDot,
      @NonNull ImageView dateSeparator, @NonNull LinearLayout genreAndHourContainerDetails,
      @NonNull ImageView genreDot, @NonNull LinearLayout liveContainer,
      @NonNull LinearLayout llFormatContainerDetails, @NonNull ProgressBar progressbar,
      @NonNull TextView tvDescription, @NonNull TextView tvFormatTitle, @NonNull TextView tvLiveHour,
      @NonNull TextView tvLiveTitle, @NonNull TextView tvRatingAge, @NonNull TextView tvTicket,
      @NonNull TextView tvTitle, @NonNull TextView tvVideoCategory, @NonNull TextView tvVideoDate,
      @NonNull TextView tvVideoGenre, @NonNull TextView tvVideoHour, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ageDot = ageDot;
    this.dateSeparator = dateSeparator;
    this.genreAndHourContainerDetails = genreAndHourContainerDetails;
    this.genreDot = genreDot;
    this.liveContainer = liveContainer;
    this.llFormatContainerDetails = llFormatContainerDetails;
    this.progressbar = progressbar;
    this.tvDescription = tvDescription;
    this.tvFormatTitle = tvFormatTitle;
    this.tvLiveHour = tvLiveHour;
    this.tvLiveTitle = tvLiveTitle;
    this.tvRatingAge = tvRatingAge;
    this.tvTicket = tvTicket;
    this.tvTitle = tvTitle;
    this.tvVideoCategory = tvVideoCategory;
    this.tvVideoDate = tvVideoDate;
    this.tvVideoGenre = tvVideoGenre;
    this.tvVideoHour = tvVideoHour;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetExpandedContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false lets parent contribute layout parameters while leaving attachment to
    // the addView call, which requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_expanded_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetExpandedContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break out of the block leaves id naming the first absent
    // view, which the code after the block reports.
    missingId: {
      id = R.id.age_dot;
      ImageView ageDot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ageDot == null) {
        break missingId;
      }

      id = R.id.date_separator;
      ImageView dateSeparator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dateSeparator == null) {
        break missingId;
      }

      // The root view itself serves as this container.
      LinearLayout genreAndHourContainerDetails = (LinearLayout) rootView;

      // The root-as-container step above does not touch id, so missing-id tracking carries on
      // unchanged. The cast in that step throws ClassCastException for a non-LinearLayout root
      // before this or any later lookup runs.
      id = R.id.genre_dot;
      ImageView genreDot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (genreDot == null) {
        break missingId;
      }

      // The live container uses the short id l_live, which sorts before
      // ll_format_container_details and so is looked up first.
      id = R.id.l_live;
      LinearLayout liveContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveContainer == null) {
        break missingId;
      }

      id = R.id.ll_format_container_details;
      LinearLayout llFormatContainerDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFormatContainerDetails == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_format_title;
      TextView tvFormatTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFormatTitle == null) {
        break missingId;
      }

      id = R.id.tv_live_hour;
      TextView tvLiveHour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveHour == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_rating_age;
      TextView tvRatingAge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatingAge == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicket == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_category;
      TextView tvVideoCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCategory == null) {
        break missingId;
      }

      id = R.id.tv_video_date;
      TextView tvVideoDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDate == null) {
        break missingId;
      }

      id = R.id.tv_video_genre;
      TextView tvVideoGenre = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoGenre == null) {
        break missingId;
      }

      id = R.id.tv_video_hour;
      TextView tvVideoHour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoHour == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // All eighteen lookups succeeded. rootView is cast again here, which cannot fail, since the
      // earlier cast of the same object already passed.
      return new WidgetExpandedContainerBinding((LinearLayout) rootView, ageDot, dateSeparator,
          genreAndHourContainerDetails, genreDot, liveContainer, llFormatContainerDetails,
          progressbar, tvDescription, tvFormatTitle, tvLiveHour, tvLiveTitle, tvRatingAge,
          tvTicket, tvTitle, tvVideoCategory, tvVideoDate, tvVideoGenre, tvVideoHour, tvVideoTitle);
    }
    // If tv_ticket is absent, for instance, the views after it in id order are never searched and
    // the message ends in :id/tv_ticket.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
