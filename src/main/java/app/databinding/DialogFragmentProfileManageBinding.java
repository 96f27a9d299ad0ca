/*
 * Binds the profile-management dialog layout under a RelativeLayout root: a ShapeableImageView for
 * the QR image and four text views for the example link, the example QR text, the disclaimer and
 * the title. Only the three-argument inflate exists here, so callers always pass a parent,
 * possibly null, and an attach flag. It inflates detached, optionally adds the root, then calls
 * bind, which searches beneath the root for each id in order and throws on the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogFragmentProfileManageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView qrDummyImage;

  @NonNull
  public final TextView exampleLink;

  @NonNull
  public final TextView exampleQr;

  @NonNull
  public final TextView qrDisclaimerTextView;

  @NonNull
  public final TextView qrTitleTextView;

  private DialogFragmentProfileManageBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView qrDummyImage, @NonNull TextView exampleLink,
      @NonNull TextView exampleQr, @NonNull TextView qrDisclaimerTextView,
      @NonNull TextView qrTitleTextView) {
    this.rootView = rootView;
    this.qrDummyImage = qrDummyImage;
    this.exampleLink = exampleLink;
    this.exampleQr = exampleQr;
    this.qrDisclaimerTextView = qrDisclaimerTextView;
    this.qrTitleTextView = qrTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentProfileManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The image is checked first, then the four labels in the order example link, example QR,
    // stay, title. For example, a layout lacking both manage_profile__label__stay and the title id
    // reports only the stay id.
    missingId: {
      id = R.id.manage_profile__img__qr;
      ShapeableImageView qrDummyImage = ViewBindings.findChildViewById(rootView, id);
      if (qrDummyImage == null) {
        break missingId;
      }

      id = R.id.manage_profile__label__example_link;
      TextView exampleLink = ViewBindings.findChildViewById(rootView, id);
      if (exampleLink == null) {
        break missingId;
      }

      id = R.id.manage_profile__label__example_qr;
      TextView exampleQr = ViewBindings.findChildViewById(rootView, id);
      if (exampleQr == null) {
        break missingId;
      }

      // The field named qrDisclaimerTextView is filled from the manage_profile__label__stay id, so
      // renaming either side must keep this pairing.
      id = R.id.manage_profile__label__stay;
      TextView qrDisclaimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (qrDisclaimerTextView == null) {
        break missingId;
      }

      id = R.id.manage_profile__label__title;
      TextView qrTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (qrTitleTextView == null) {
        break missingId;
      }

      return new DialogFragmentProfileManageBinding((RelativeLayout) rootView, qrDummyImage,
          exampleLink, exampleQr, qrDisclaimerTextView, qrTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogFragmentProfileManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_profile_manage, parent, false);
    // A true attachToParent with a null parent throws at addView, because inflate itself never
    // attaches the detached root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
