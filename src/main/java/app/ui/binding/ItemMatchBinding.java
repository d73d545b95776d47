/*
 * Binds the nine required child views of the item_match layout to typed fields, with the CardView
 * root returned by getRoot. inflate builds the layout detached from parent, attaches it only when
 * asked, then hands the root to bind. bind looks up each id in a fixed order into an array, and
 * the private constructor casts each slot by position, so the id order in bind and the indices in
 * the constructor must stay in step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodySmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionLargeSelected;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelRoleView;

/**
 * The view binding of a match tile in the home list (layout item_match), as MatchItemViewHolder and
 * MatchTileBinder use it.
 */
public final class ItemMatchBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final CircleImageView pictureImageView;
    @NonNull
    public final CircleImageView companyImageView;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final BelsavelRoleView roleView;
    @NonNull
    public final BelsavelLabelDescriptionLargeSelected labelDescriptionLargeFirst;
    @NonNull
    public final BelsavelLabelDescriptionLargeSelected labelDescriptionLargeSecond;
    @NonNull
    public final BelsavelLabelDescriptionLargeSelected labelDescriptionLargeThird;
    @NonNull
    public final BelsavelBodySmallView bodySmall;
    @NonNull
    public final TextView actionButton;

    /**
     * views[i] holds the view found for ids[i] in bind; reordering one side but not the other
     * swaps fields of the same type silently or throws ClassCastException here.
     */
    private ItemMatchBinding(@NonNull CardView rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.pictureImageView = (CircleImageView) views[0];
        this.companyImageView = (CircleImageView) views[1];
        this.nameTextView = (TextView) views[2];
        this.roleView = (BelsavelRoleView) views[3];
        this.labelDescriptionLargeFirst = (BelsavelLabelDescriptionLargeSelected) views[4];
        this.labelDescriptionLargeSecond = (BelsavelLabelDescriptionLargeSelected) views[5];
        this.labelDescriptionLargeThird = (BelsavelLabelDescriptionLargeSelected) views[6];
        this.bodySmall = (BelsavelBodySmallView) views[7];
        this.actionButton = (TextView) views[8];
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot stays false so the card itself, not parent, reaches bind; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_match, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMatchBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.picture_image_view, R.id.company_image_view, R.id.name_text_view, R.id.role_view,
                R.id.label_description_large_first, R.id.label_description_large_second,
                R.id.label_description_large_third, R.id.body_small, R.id.action_button};
        View[] views = new View[ids.length];
        // Stops at the first id with no matching child, so later ids are not searched; for example
        // a missing role_view at i = 3 throws before body_small is looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root cast runs only after all nine lookups, so a root that is not a CardView throws
        // ClassCastException only when every child was found.
        return new ItemMatchBinding((CardView) rootView, views);
    }
}
