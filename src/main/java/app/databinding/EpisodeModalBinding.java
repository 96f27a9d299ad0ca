/*
 * Binds a modal layout rooted in a RelativeLayout. It shows a channel icon, episode, format and
 * video titles, a ticket label, a type icon, three buttons, a button row and a nested container.
 * inflate builds the layout detached, adds it to the parent only on request and passes the new
 * root to bind. bind resolves eleven children one by one in a fixed order and builds the binding
 * only when every one exists; otherwise it reports the first absent id.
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
import androidx.annotation.Nullable;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class EpisodeModalBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Holds the root passed to bind as a RelativeLayout; bind casts it only after all eleven lookups
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final TextView formatTitle;

  /**
   * firstButton, secondButton and thirdButton are separate lookups under the root. Nothing in bind
   * ties them to buttonsContainer, whose own id is checked after them.
   */
  @NonNull
  public final GenericButton firstButton;

  @NonNull
  public final GenericButton secondButton;

  @NonNull
  public final GenericButton thirdButton;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final RelativeLayout lastEpisodeContainer;

  @NonNull
  public final TextView ticketLabel;

  @NonNull
  public final TextView videoTitle;

  private EpisodeModalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView channelIcon,
      @NonNull TextView episodeTitle, @NonNull TextView formatTitle,
      @NonNull GenericButton firstButton, @NonNull GenericButton secondButton,
      @NonNull GenericButton thirdButton, @NonNull LinearLayout buttonsContainer,
      @NonNull ImageView iconType, @NonNull RelativeLayout lastEpisodeContainer,
      @NonNull TextView ticketLabel, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.channelIcon = channelIcon;
    this.episodeTitle = episodeTitle;
    this.formatTitle = formatTitle;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.buttonsContainer = buttonsContainer;
    this.iconType = iconType;
    this.lastEpisodeContainer = lastEpisodeContainer;
    this.ticketLabel = ticketLabel;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind always receives the layout's own root. When
    // attachToParent is true the parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_episode_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeModalBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block each failed lookup breaks out with id still holding the id it
    // searched. If both tv_ticket and video_title_tv are absent, the block exits at tv_ticket and
    // that id is reported; video_title_tv is never searched.
    missingId: {
      id = R.id.channel_icon;
      ImageView channelIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.episode_modal_title;
      TextView episodeTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.format_title_tv;
      TextView formatTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (formatTitle == null) {
        break missingId;
      }

      // The buttons are checked first, second, third, so if all three are absent only the first
      // button's id appears in the exception.
      id = R.id.generic_modal__button__first_button;
      GenericButton firstButton = (GenericButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.generic_modal__button__second_button;
      GenericButton secondButton = (GenericButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.generic_modal__button__third_button;
      GenericButton thirdButton = (GenericButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.generic_modal__container__buttons;
      LinearLayout buttonsContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.generic_modal__img__icon_type;
      ImageView iconType = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      // Typed as RelativeLayout, so a view with this id of another type throws ClassCastException
      // here rather than the missing-view NullPointerException.
      id = R.id.last_episode_container;
      RelativeLayout lastEpisodeContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lastEpisodeContainer == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView ticketLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ticketLabel == null) {
        break missingId;
      }

      id = R.id.video_title_tv;
      TextView videoTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, so every public field is set. The
      // root cast to RelativeLayout is the last check made.
      return new EpisodeModalBinding((RelativeLayout) rootView, channelIcon, episodeTitle,
          formatTitle, firstButton, secondButton, thirdButton, buttonsContainer, iconType,
          lastEpisodeContainer, ticketLabel, videoTitle);
    }
    // Resolves the numeric id to its package:type/entry name for the message. Only the exit from
    // the labelled block reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
