/*
 * Holds typed references to the child views of the player info layout: a root ConstraintLayout, a
 * close button, an image, a badge container, an episode title row, a scrollable description and
 * two title texts. inflate builds the layout from R.layout.view_player_info and hands its root to
 * bind. bind looks up every child by ID and builds the binding only once all eight are found.
 * Callers then reach the views through the public final fields and the root through getRoot.
 */
package com.dorroria.atresplayer.tv.databinding;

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
import com.dorroria.atresplayer.tv.ui.widget.GenericButton;
import com.dorroria.atresplayer.tv.ui.widget.ScrollViewWithMaxHeight;

public final class ViewPlayerInfoBinding implements ViewBinding {
    @NonNull
    public final GenericButton buttonClose;
    @NonNull
    public final TextView description;
    @NonNull
    public final LinearLayout episodeTitleContainer;
    @NonNull
    public final LinearLayout badgeContainer;
    @NonNull
    public final ImageView image;
    /**
     * Kept private and exposed only through getRoot, which returns the same ConstraintLayout that
     * bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ScrollViewWithMaxHeight descriptionScroll;
    @NonNull
    public final TextView episodeTitle;
    @NonNull
    public final TextView formatTitle;

    /**
     * Private, so a binding can only be obtained through bind or inflate, and those pass it only
     * non-null views.
     */
    private ViewPlayerInfoBinding(@NonNull ConstraintLayout rootView, @NonNull GenericButton buttonClose, @NonNull ImageView image, @NonNull LinearLayout badgeContainer, @NonNull LinearLayout episodeTitleContainer, @NonNull ScrollViewWithMaxHeight descriptionScroll, @NonNull TextView description, @NonNull TextView episodeTitle, @NonNull TextView formatTitle) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.image = image;
        this.badgeContainer = badgeContainer;
        this.episodeTitleContainer = episodeTitleContainer;
        this.descriptionScroll = descriptionScroll;
        this.description = description;
        this.episodeTitle = episodeTitle;
        this.formatTitle = formatTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewPlayerInfoBinding bind(@NonNull View view) {
        // id is reassigned just before each lookup, so when a lookup returns null the nested
        // checks fall through with id still holding the failing ID. For example, if the image is
        // missing, id is R.id.imageview_playerinfo_image when the exception is built, and the
        // later views are never searched.
        int id = R.id.button_playerinfo_close;
        GenericButton buttonClose = (GenericButton) ViewBindings.findChildViewById(view, id);
        if (buttonClose != null) {
            id = R.id.imageview_playerinfo_image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = R.id.linearlayout_formatdetail_badgecontainer;
                LinearLayout badgeContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (badgeContainer != null) {
                    id = R.id.linearlayout_playerinfo_episodetitle;
                    LinearLayout episodeTitleContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (episodeTitleContainer != null) {
                        id = R.id.scrollview_playerinfo_description;
                        ScrollViewWithMaxHeight descriptionScroll = (ScrollViewWithMaxHeight) ViewBindings.findChildViewById(view, id);
                        if (descriptionScroll != null) {
                            id = R.id.textview_playerinfo_description;
                            TextView description = (TextView) ViewBindings.findChildViewById(view, id);
                            if (description != null) {
                                id = R.id.textview_playerinfo_episodetitle;
                                TextView episodeTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (episodeTitle != null) {
                                    id = R.id.textview_playerinfo_formattitle;
                                    TextView formatTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (formatTitle != null) {
                                        // The root is cast rather than looked up, so bind throws
                                        // ClassCastException if the given view is not a
                                        // ConstraintLayout.
                                        return new ViewPlayerInfoBinding((ConstraintLayout) view, buttonClose, image, badgeContainer, episodeTitleContainer, descriptionScroll, description, episodeTitle, formatTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message carries the resource name of
        // that first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewPlayerInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so a given parent only supplies layout parameters for
        // the root, and attaching is done separately below.
        View root = inflater.inflate(R.layout.view_player_info, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
