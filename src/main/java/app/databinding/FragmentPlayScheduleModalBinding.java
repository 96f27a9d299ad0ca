/*
 * Binds the fragment_play_schedule_modal layout. Its ConstraintLayout root holds channel picture,
 * background and program logo images, a buttons container, watch and more-content buttons, and
 * program title and description labels. inflate creates the tree detached, attaches it by hand
 * when asked, and binds the new root. bind resolves the eight children in a fixed order, throws
 * with the resource name of the first missing one, and casts the root last.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;

public final class FragmentPlayScheduleModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelPicture;

  @NonNull
  public final GenericButton moreContentButton;

  @NonNull
  public final GenericButton watchButton;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * Filled from bind's descriptionLabel local, which is found under
   * generic_modal__label__description.
   */
  @NonNull
  public final TextView programDescription;

  /**
   * Filled from bind's titleLabel local, which is found under generic_modal__label__title.
   */
  @NonNull
  public final TextView programTitle;

  @NonNull
  public final ImageView playScheduleBackground;

  @NonNull
  public final ImageView programLogo;

  /**
   * Arguments arrive in the order bind passes its locals, with descriptionLabel before titleLabel,
   * mapping to programDescription and programTitle. Both are TextView, so swapping them would
   * cross the two labels without any compile error.
   */
  private FragmentPlayScheduleModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelPicture, @NonNull GenericButton moreContentButton,
      @NonNull GenericButton watchButton, @NonNull LinearLayout buttonsContainer,
      @NonNull TextView descriptionLabel, @NonNull TextView titleLabel,
      @NonNull ImageView playScheduleBackground, @NonNull ImageView programLogo) {
    this.rootView = rootView;
    this.channelPicture = channelPicture;
    this.moreContentButton = moreContentButton;
    this.watchButton = watchButton;
    this.buttonsContainer = buttonsContainer;
    this.programDescription = descriptionLabel;
    this.programTitle = titleLabel;
    this.playScheduleBackground = playScheduleBackground;
    this.programLogo = programLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayScheduleModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the result is the layout root. A true attachToParent then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_play_schedule_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayScheduleModalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, if the watch button and the buttons container are both absent, the break
    // happens at generic_modal__button__watch, since it is checked first.
    missingId: {
      id = R.id.channel_picture;
      ImageView channelPicture = ViewBindings.findChildViewById(rootView, id);
      if (channelPicture == null) {
        break missingId;
      }

      id = R.id.generic_modal__button__more_content;
      GenericButton moreContentButton = ViewBindings.findChildViewById(rootView, id);
      if (moreContentButton == null) {
        break missingId;
      }

      id = R.id.generic_modal__button__watch;
      GenericButton watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      id = R.id.generic_modal__container__buttons;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.generic_modal__label__description;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.generic_modal__label__title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.play_schedule_background;
      ImageView playScheduleBackground = ViewBindings.findChildViewById(rootView, id);
      if (playScheduleBackground == null) {
        break missingId;
      }

      // The id program_logo_image differs from the field name programLogo; the lookup goes by id
      // only.
      id = R.id.program_logo_image;
      ImageView programLogo = ViewBindings.findChildViewById(rootView, id);
      if (programLogo == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all eight lookups succeed.
      return new FragmentPlayScheduleModalBinding((ConstraintLayout) rootView, channelPicture,
          moreContentButton, watchButton, buttonsContainer, descriptionLabel, titleLabel,
          playScheduleBackground, programLogo);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
