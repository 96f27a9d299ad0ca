/*
 * Holds typed references to the views of the face detail fragment layout, so callers do not repeat
 * id lookups. inflate creates the layout and passes the new root to bind; bind can also be called
 * on a root inflated elsewhere. bind resolves all eight required children by id in a fixed order
 * and builds the binding only when every lookup succeeds. Otherwise it throws, naming the first
 * missing id. All fields are final, so a binding never changes after construction, and the root is
 * exposed through getRoot.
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
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorroria.atresplayer.tv.R;

public final class FaceDetailBinding2 implements ViewBinding {
  /**
   * Root of the inflated layout, typed as ConstraintLayout because bind casts the root it is given
   * to that class.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final VerticalGridView hgvTabContainer;

  @NonNull
  public final ImageView imageviewHomeChannelLogo;

  @NonNull
  public final ImageView ivFaceCircle;

  @NonNull
  public final LinearLayout llFaceHeader;

  @NonNull
  public final TextView noContentMessage;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VerticalGridView vgvGridContainer;

  private FaceDetailBinding2(@NonNull ConstraintLayout root,
      @NonNull VerticalGridView hgvTabContainer, @NonNull ImageView imageviewHomeChannelLogo,
      @NonNull ImageView ivFaceCircle, @NonNull LinearLayout llFaceHeader,
      @NonNull TextView noContentMessage, @NonNull TextView tvDescription, @NonNull TextView tvTitle,
      @NonNull VerticalGridView vgvGridContainer) {
    this.root = root;
    this.hgvTabContainer = hgvTabContainer;
    this.imageviewHomeChannelLogo = imageviewHomeChannelLogo;
    this.ivFaceCircle = ivFaceCircle;
    this.llFaceHeader = llFaceHeader;
    this.noContentMessage = noContentMessage;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vgvGridContainer = vgvGridContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FaceDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get layout params from parent without
    // being attached. Attaching is left to the explicit addView below, so attachToParent true with
    // a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDetailBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that was not found, so the exception names the first missing view in lookup
    // order.
    missingId: {
      id = R.id.hgv_tab_container;
      // findChildViewById searches below rootView. If a view exists under this id but has another
      // class, the cast throws ClassCastException instead of reaching the null check.
      VerticalGridView hgvTabContainer = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (hgvTabContainer == null) {
        break missingId;
      }

      id = R.id.imageview_home_channel_logo;
      ImageView imageviewHomeChannelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageviewHomeChannelLogo == null) {
        break missingId;
      }

      id = R.id.iv_face_circle;
      ImageView ivFaceCircle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFaceCircle == null) {
        break missingId;
      }

      id = R.id.ll_face_header;
      LinearLayout llFaceHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFaceHeader == null) {
        break missingId;
      }

      id = R.id.no_content_message;
      TextView noContentMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noContentMessage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vgv_grid_container;
      VerticalGridView vgvGridContainer = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (vgvGridContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new FaceDetailBinding2((ConstraintLayout) rootView, hgvTabContainer,
          imageviewHomeChannelLogo, ivFaceCircle, llFaceHeader, noContentMessage, tvDescription,
          tvTitle, vgvGridContainer);
    }
    // For example, if tv_title is absent but every earlier lookup succeeded, id equals
    // R.id.tv_title here, and the message ends with that id's full resource name;
    // vgv_grid_container is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
