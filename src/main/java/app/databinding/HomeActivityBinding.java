/*
 * Holds typed references to the fifteen required child views of the home activity layout: image
 * layers, several content frames, a button, and a custom alert banner view. The one-argument
 * inflate forwards to the three-argument form with no parent. That form inflates the layout and
 * hands the new root to bind, which can also be used on a root inflated elsewhere. bind looks up
 * each child by id in a fixed order. It either returns a fully populated binding whose fields
 * never change, or throws naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorroria.atresplayer.tv.R;
import com.dorroria.atresplayer.tv.ui.widget.alertbanner.AlertBannerView;

public final class HomeActivityBinding implements ViewBinding {
  /**
   * Root view of the layout, typed as ConstraintLayout because bind casts whatever root it
   * receives to that class.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AlertBannerView alertBannerView;

  @NonNull
  public final ConstraintLayout blurBackgroundContainer;

  @NonNull
  public final FrameLayout frameLayoutMenu;

  @NonNull
  public final FrameLayout framelayoutContent;

  @NonNull
  public final FrameLayout framelayoutContentSubmenu;

  /**
   * The field name differs from the id it is bound to, framelayout_home_show_full_screen, so a
   * search for the field name will not find the layout entry.
   */
  @NonNull
  public final FrameLayout homeShowFullScreen;

  @NonNull
  public final Button homeActivityBtnPremium;

  @NonNull
  public final ConstraintLayout homeContainer;

  @NonNull
  public final ImageView homeRedEllipse;

  @NonNull
  public final ImageView imageviewHomeQr;

  @NonNull
  public final ImageView ivAtresplayerLogo;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBlurBackground;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final ImageView ivNonBlurBackground;

  private HomeActivityBinding(@NonNull ConstraintLayout root, @NonNull AlertBannerView alertBannerView,
      @NonNull ConstraintLayout blurBackgroundContainer, @NonNull FrameLayout frameLayoutMenu,
      @NonNull FrameLayout framelayoutContent, @NonNull FrameLayout framelayoutContentSubmenu,
      @NonNull FrameLayout homeShowFullScreen, @NonNull Button homeActivityBtnPremium,
      @NonNull ConstraintLayout homeContainer, @NonNull ImageView homeRedEllipse,
      @NonNull ImageView imageviewHomeQr, @NonNull ImageView ivAtresplayerLogo,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBlurBackground,
      @NonNull ImageView ivChannelLogo, @NonNull ImageView ivNonBlurBackground) {
    this.root = root;
    this.alertBannerView = alertBannerView;
    this.blurBackgroundContainer = blurBackgroundContainer;
    this.frameLayoutMenu = frameLayoutMenu;
    this.framelayoutContent = framelayoutContent;
    this.framelayoutContentSubmenu = framelayoutContentSubmenu;
    this.homeShowFullScreen = homeShowFullScreen;
    this.homeActivityBtnPremium = homeActivityBtnPremium;
    this.homeContainer = homeContainer;
    this.homeRedEllipse = homeRedEllipse;
    this.imageviewHomeQr = imageviewHomeQr;
    this.ivAtresplayerLogo = ivAtresplayerLogo;
    this.ivBackground = ivBackground;
    this.ivBlurBackground = ivBlurBackground;
    this.ivChannelLogo = ivChannelLogo;
    this.ivNonBlurBackground = ivNonBlurBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and without layout params
    // generated by any container; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even with a parent, so the parent only supplies layout
    // params. The addView below performs the attach, and bind always receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break out of this labeled block leaves id
    // set to the one missing view. The error path after the block relies on that.
    missingId: {
      id = R.id.alert_banner_view;
      // AlertBannerView is a custom class. If a view with this id exists but is not that class,
      // the cast throws ClassCastException instead of returning null.
      AlertBannerView alertBannerView = (AlertBannerView) ViewBindings.findChildViewById(rootView, id);
      if (alertBannerView == null) {
        break missingId;
      }

      id = R.id.blur_background_container;
      ConstraintLayout blurBackgroundContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (blurBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.frameLayout_menu;
      FrameLayout frameLayoutMenu = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutMenu == null) {
        break missingId;
      }

      id = R.id.framelayout_content;
      FrameLayout framelayoutContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (framelayoutContent == null) {
        break missingId;
      }

      id = R.id.framelayout_content_submenu;
      FrameLayout framelayoutContentSubmenu = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (framelayoutContentSubmenu == null) {
        break missingId;
      }

      // Looked up under framelayout_home_show_full_screen although the field is named
      // homeShowFullScreen; renaming either side must keep this pairing.
      id = R.id.framelayout_home_show_full_screen;
      FrameLayout homeShowFullScreen = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeShowFullScreen == null) {
        break missingId;
      }

      id = R.id.home_activity__btn__premium;
      Button homeActivityBtnPremium = (Button) ViewBindings.findChildViewById(rootView, id);
      if (homeActivityBtnPremium == null) {
        break missingId;
      }

      id = R.id.home_container;
      ConstraintLayout homeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.home_red_ellipse;
      ImageView homeRedEllipse = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeRedEllipse == null) {
        break missingId;
      }

      id = R.id.imageview_home_qr;
      ImageView imageviewHomeQr = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageviewHomeQr == null) {
        break missingId;
      }

      id = R.id.iv_atresplayer_logo;
      ImageView ivAtresplayerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAtresplayerLogo == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_blur_background;
      ImageView ivBlurBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBlurBackground == null) {
        break missingId;
      }

      id = R.id.iv_channel_logo;
      ImageView ivChannelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.iv_non_blur_background;
      ImageView ivNonBlurBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNonBlurBackground == null) {
        break missingId;
      }

      // All fifteen lookups succeeded. The cast of rootView assumes the layout's top element is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new HomeActivityBinding((ConstraintLayout) rootView, alertBannerView,
          blurBackgroundContainer, frameLayoutMenu, framelayoutContent, framelayoutContentSubmenu,
          homeShowFullScreen, homeActivityBtnPremium, homeContainer, homeRedEllipse,
          imageviewHomeQr, ivAtresplayerLogo, ivBackground, ivBlurBackground, ivChannelLogo,
          ivNonBlurBackground);
    }
    // Example: if iv_background is absent but every earlier lookup succeeded, id still equals
    // R.id.iv_background. getResourceName turns it into the full name used in the message, and
    // later ids such as iv_channel_logo are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
