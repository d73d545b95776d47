/*
 * Wraps the item_info_public_transport card and exposes the card, a label-and-description view, a
 * circular image and a tips button. inflate creates the tree and passes it to bind. bind resolves
 * the three children in order and throws with the resource name of the first one absent. The card
 * field and the root are the same CardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTipsButton;

import androidx.viewbinding.ViewBindings;

public final class ItemInfoPublicTransportBinding {
    private final CardView rootView;

    public final CardView card;

    public final BelsavelLabelDescriptionView label;

    public final CircleImageView image;

    public final BelsavelTipsButton tipsButton;

    private ItemInfoPublicTransportBinding(CardView rootView, CardView card, BelsavelLabelDescriptionView label,
            CircleImageView image, BelsavelTipsButton tipsButton) {
        this.rootView = rootView;
        this.card = card;
        this.label = label;
        this.image = image;
        this.tipsButton = tipsButton;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static ItemInfoPublicTransportBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so bind gets the new card rather than the parent. The manual addView
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_info_public_transport, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemInfoPublicTransportBinding bind(View rootView) {
        // When the block is left, id holds the first required view that is missing.
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a CardView fails with
            // ClassCastException before missing children are even reported.
            CardView card = (CardView) rootView;
            // The label is stored under the action_card_body_text id. Lookup order is label,
            // image, tips button. Example: label and image present but no tips button means id is
            // tips_button when the block is left.
            id = R.id.action_card_body_text;
            BelsavelLabelDescriptionView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                id = R.id.item_info_public_transport_image;
                CircleImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = R.id.tips_button;
                    BelsavelTipsButton tipsButton = ViewBindings.findChildViewById(rootView, id);
                    if (tipsButton != null) {
                        // rootView and card are both this one root object; casting again yields
                        // the same reference.
                        return new ItemInfoPublicTransportBinding((CardView) rootView, card, label, image, tipsButton);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
