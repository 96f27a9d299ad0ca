/*
 * Binds the menu fragment layout, exposing twenty views across the options menu, its submenus, the
 * user area and the configuration area. inflate builds the fragment_menu tree detached and, on
 * request, adds it to parent, then calls bind. bind resolves nineteen children by id in a fixed
 * sequence and reuses the ConstraintLayout root itself as rootContainer. The first missing child
 * aborts with a NullPointerException naming its resource. Every field is final and non-null once
 * construction succeeds, so callers can use any of them without checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class MenuFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView logoutLabel;

  /**
   * The three end-line fields are plain Views, found by the menu_fragment__bg__end_line_* ids, and
   * no subtype is assumed for them.
   */
  @NonNull
  public final View accountEndLine;

  @NonNull
  public final View menuEndLine;

  @NonNull
  public final View submenuEndLine;

  @NonNull
  public final Button premiumButton;

  @NonNull
  public final ConstraintLayout configurationContainer;

  /**
   * This is the same object as the private rootView returned by getRoot(); no separate child
   * lookup backs it.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout menuContainer;

  /**
   * Two grids are exposed: this one from the options-menu container id, and myAccountSubmenuGrid
   * from the my-account submenu grid id.
   */
  @NonNull
  public final VerticalGridView optionsMenuList;

  @NonNull
  public final FrameLayout optionsSubmenuContainer;

  /**
   * optionsSubmenuContainer is a FrameLayout while submenuContainer is a ConstraintLayout; they
   * are distinct views found by the options_submenu and submenu ids respectively.
   */
  @NonNull
  public final ConstraintLayout submenuContainer;

  @NonNull
  public final ConstraintLayout userContainer;

  @NonNull
  public final VerticalGridView myAccountSubmenuGrid;

  @NonNull
  public final ImageView avatarUserImage;

  @NonNull
  public final ImageView avatarUserBorder;

  @NonNull
  public final ImageView configurationIcon;

  @NonNull
  public final ImageView configurationRedBlurred;

  @NonNull
  public final TextView initialLabel;

  @NonNull
  public final TextView configurationTitleLabel;

  /**
   * adminFocusView is typed as a plain View, so any view carrying the admin_focus id satisfies the
   * lookup.
   */
  @NonNull
  public final View adminFocusView;

  /**
   * Several parameters share a type: six ConstraintLayout, four View, four ImageView, three
   * TextView and two VerticalGridView. A reordered argument in bind would therefore still compile
   * but store the wrong view in a field.
   */
  private MenuFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView logoutLabel,
      @NonNull View accountEndLine, @NonNull View menuEndLine, @NonNull View submenuEndLine,
      @NonNull Button premiumButton, @NonNull ConstraintLayout configurationContainer,
      @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout menuContainer,
      @NonNull VerticalGridView optionsMenuList, @NonNull FrameLayout optionsSubmenuContainer,
      @NonNull ConstraintLayout submenuContainer, @NonNull ConstraintLayout userContainer,
      @NonNull VerticalGridView myAccountSubmenuGrid, @NonNull ImageView avatarUserImage,
      @NonNull ImageView avatarUserBorder, @NonNull ImageView configurationIcon,
      @NonNull ImageView configurationRedBlurred, @NonNull TextView initialLabel,
      @NonNull TextView configurationTitleLabel, @NonNull View adminFocusView) {
    this.rootView = rootView;
    this.logoutLabel = logoutLabel;
    this.accountEndLine = accountEndLine;
    this.menuEndLine = menuEndLine;
    this.submenuEndLine = submenuEndLine;
    this.premiumButton = premiumButton;
    this.configurationContainer = configurationContainer;
    this.rootContainer = rootContainer;
    this.menuContainer = menuContainer;
    this.optionsMenuList = optionsMenuList;
    this.optionsSubmenuContainer = optionsSubmenuContainer;
    this.submenuContainer = submenuContainer;
    this.userContainer = userContainer;
    this.myAccountSubmenuGrid = myAccountSubmenuGrid;
    this.avatarUserImage = avatarUserImage;
    this.avatarUserBorder = avatarUserBorder;
    this.configurationIcon = configurationIcon;
    this.configurationRedBlurred = configurationRedBlurred;
    this.initialLabel = initialLabel;
    this.configurationTitleLabel = configurationTitleLabel;
    this.adminFocusView = adminFocusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order of the ids below. For example, if menu_fragment__btn__premium is
    // absent, only the four views before it were searched and the exception names the premium
    // button id.
    missingId: {
      id = R.id.configuration__label__logout;
      TextView logoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (logoutLabel == null) {
        break missingId;
      }

      id = R.id.menu_fragment__bg__end_line_account;
      View accountEndLine = ViewBindings.findChildViewById(rootView, id);
      if (accountEndLine == null) {
        break missingId;
      }

      id = R.id.menu_fragment__bg__end_line_menu;
      View menuEndLine = ViewBindings.findChildViewById(rootView, id);
      if (menuEndLine == null) {
        break missingId;
      }

      id = R.id.menu_fragment__bg__end_line_submenu;
      View submenuEndLine = ViewBindings.findChildViewById(rootView, id);
      if (submenuEndLine == null) {
        break missingId;
      }

      id = R.id.menu_fragment__btn__premium;
      // premiumButton is looked up as android.widget.Button, so a view of another type under that
      // id fails the assignment with ClassCastException rather than the missing-view exception.
      Button premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.menu_fragment__container__configuration;
      ConstraintLayout configurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (configurationContainer == null) {
        break missingId;
      }

      // The root doubles as rootContainer, and this cast needs no id. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining thirteen lookups
      // run.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.menu_fragment__container__menu;
      ConstraintLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.menu_fragment__container__options_menu;
      VerticalGridView optionsMenuList = ViewBindings.findChildViewById(rootView, id);
      if (optionsMenuList == null) {
        break missingId;
      }

      id = R.id.menu_fragment__container__options_submenu;
      FrameLayout optionsSubmenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsSubmenuContainer == null) {
        break missingId;
      }

      id = R.id.menu_fragment__container__submenu;
      ConstraintLayout submenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (submenuContainer == null) {
        break missingId;
      }

      id = R.id.menu_fragment__container__user;
      ConstraintLayout userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.menu_fragment__grid__submenu_my_account;
      VerticalGridView myAccountSubmenuGrid = ViewBindings.findChildViewById(rootView, id);
      if (myAccountSubmenuGrid == null) {
        break missingId;
      }

      id = R.id.menu_fragment__img__avatar_user;
      ImageView avatarUserImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarUserImage == null) {
        break missingId;
      }

      id = R.id.menu_fragment__img__avatar_user_border;
      ImageView avatarUserBorder = ViewBindings.findChildViewById(rootView, id);
      if (avatarUserBorder == null) {
        break missingId;
      }

      id = R.id.menu_fragment__img__icon_configuration;
      ImageView configurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (configurationIcon == null) {
        break missingId;
      }

      id = R.id.menu_fragment__img__red_blurred_configuration;
      ImageView configurationRedBlurred = ViewBindings.findChildViewById(rootView, id);
      if (configurationRedBlurred == null) {
        break missingId;
      }

      id = R.id.menu_fragment__label__initial;
      TextView initialLabel = ViewBindings.findChildViewById(rootView, id);
      if (initialLabel == null) {
        break missingId;
      }

      id = R.id.menu_fragment__label__title_configuration;
      TextView configurationTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (configurationTitleLabel == null) {
        break missingId;
      }

      // adminFocusView is the last check, so the exception names it only when all eighteen earlier
      // lookups succeeded.
      id = R.id.menu_fragment__view__admin_focus;
      View adminFocusView = ViewBindings.findChildViewById(rootView, id);
      if (adminFocusView == null) {
        break missingId;
      }

      // rootView and rootContainer receive the same object, so getRoot() and rootContainer are
      // interchangeable.
      return new MenuFragmentBinding((ConstraintLayout) rootView, logoutLabel, accountEndLine,
          menuEndLine, submenuEndLine, premiumButton, configurationContainer, rootContainer,
          menuContainer, optionsMenuList, optionsSubmenuContainer, submenuContainer, userContainer,
          myAccountSubmenuGrid, avatarUserImage, avatarUserBorder, configurationIcon,
          configurationRedBlurred, initialLabel, configurationTitleLabel, adminFocusView);
    }
    // This is reached only through a break, and id still holds the failed lookup's id, which
    // getResourceName turns into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets bind work on a root whose layout params come from parent.
    // attachToParent set to true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
