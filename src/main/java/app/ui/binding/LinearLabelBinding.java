/*
 * Wraps the linear_label layout and exposes a card, an image, a small label-and-description view,
 * and the root LinearLayout again as container. inflate builds the tree and calls bind. bind finds
 * the card, image and label by id in that order and throws naming the first id missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;

import androidx.viewbinding.ViewBindings;

public final class LinearLabelBinding {
    private final LinearLayout rootView;

    public final CardView card;

    public final BelsavelLabelDescriptionSmallView label;

    public final LinearLayout container;

    public final ImageView image;

    private LinearLabelBinding(LinearLayout rootView, CardView card, ImageView image,
            LinearLayout container, BelsavelLabelDescriptionSmallView label) {
        this.rootView = rootView;
        this.card = card;
        this.image = image;
        this.container = container;
        this.label = label;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LinearLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation is detached and the root added manually, so bind always gets the inflated
        // LinearLayout. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.linear_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearLabelBinding bind(View rootView) {
        // When the block is left, id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.linear_label_card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card != null) {
                id = R.id.label_image_item_icon;
                ImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    // container is not looked up: it is the root itself, so container and rootView
                    // end up as the same object. A non-LinearLayout root throws ClassCastException
                    // at this point, after the card and image checks.
                    LinearLayout container = (LinearLayout) rootView;
                    // The label uses the action_card_section_title id. Example: card and image
                    // found, label missing, so id names action_card_section_title in the
                    // exception.
                    id = R.id.action_card_section_title;
                    BelsavelLabelDescriptionSmallView label = ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        return new LinearLabelBinding((LinearLayout) rootView, card, image, container, label);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
