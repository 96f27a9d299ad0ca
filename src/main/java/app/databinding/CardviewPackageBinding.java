/*
 * Binds the cardview_package layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. inflate adds the layout's contents to the parent
 * and then runs bind on that parent, so the binding's root is the parent itself. bind finds five
 * required children under the given view and throws with the resource name of the first one
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.atresplayer.tv.R;

public final class CardviewPackageBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever container the views were added to, not a
   * view defined by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout framelayoutPackageConfig1;

  @NonNull
  public final FrameLayout framelayoutPackageConfig2;

  @NonNull
  public final ImageView imageviewPackageFeatures;

  @NonNull
  public final LinearLayout packageConfigs;

  @NonNull
  public final ConstraintLayout packageContainerImgBtn;

  private CardviewPackageBinding(@NonNull View rootView,
      @NonNull FrameLayout framelayoutPackageConfig1,
      @NonNull FrameLayout framelayoutPackageConfig2, @NonNull ImageView imageviewPackageFeatures,
      @NonNull LinearLayout packageConfigs, @NonNull ConstraintLayout packageContainerImgBtn) {
    this.rootView = rootView;
    this.framelayoutPackageConfig1 = framelayoutPackageConfig1;
    this.framelayoutPackageConfig2 = framelayoutPackageConfig2;
    this.imageviewPackageFeatures = imageviewPackageFeatures;
    this.packageConfigs = packageConfigs;
    this.packageContainerImgBtn = packageContainerImgBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewPackageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument at run time, so this check fails early
    // with a clear message before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the parent, not
    // a separate root, is what gets bound next.
    inflater.inflate(R.layout.cardview_package, parent);
    return bind(parent);
  }

  @NonNull
  public static CardviewPackageBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in order, and the first null result breaks out with id still naming
    // that view; the code after the block turns it into an exception.
    missingId: {
      id = R.id.framelayout_package_config1;
      FrameLayout framelayoutPackageConfig1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (framelayoutPackageConfig1 == null) {
        break missingId;
      }

      id = R.id.framelayout_package_config2;
      FrameLayout framelayoutPackageConfig2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (framelayoutPackageConfig2 == null) {
        break missingId;
      }

      id = R.id.imageview_package_features;
      ImageView imageviewPackageFeatures = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageviewPackageFeatures == null) {
        break missingId;
      }

      id = R.id.package_configs;
      LinearLayout packageConfigs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (packageConfigs == null) {
        break missingId;
      }

      id = R.id.package_container_img_btn;
      ConstraintLayout packageContainerImgBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (packageContainerImgBtn == null) {
        break missingId;
      }

      return new CardviewPackageBinding(rootView, framelayoutPackageConfig1,
          framelayoutPackageConfig2, imageviewPackageFeatures, packageConfigs, packageContainerImgBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
