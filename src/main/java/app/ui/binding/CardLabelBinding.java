/*
 * Gives typed fields for the title, icon, label and description children of the card_label layout,
 * whose root is itself a CardView. inflate builds the tree and passes the root to bind. bind
 * checks the children in order and throws, naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class CardLabelBinding {
    private final CardView root;
    public final TextView title;
    public final ImageView icon;
    public final BelsavelLabelView label;
    /**
     * Same object as root: both come from casting the view given to bind.
     */
    public final CardView card;
    public final BelsavelLabelDescriptionView description;

    private CardLabelBinding(CardView root, TextView title, ImageView icon, BelsavelLabelView label,
            CardView card, BelsavelLabelDescriptionView description) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.label = label;
        this.card = card;
        this.description = description;
    }

    public static CardLabelBinding bind(View view) {
        int id;
        id = R.id.card_title;
        // Filled from the card_title ID. The description field below comes from the card_content
        // ID.
        TextView title = ViewBindings.findChildViewById(view, R.id.card_title);
        if (title != null) {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
            if (icon != null) {
                id = R.id.label;
                BelsavelLabelView label = ViewBindings.findChildViewById(view, R.id.label);
                if (label != null) {
                    // This cast runs after the first three checks. A root that is not a CardView
                    // but has those three children fails here with ClassCastException before
                    // card_content is looked up.
                    CardView card = (CardView) view;
                    id = R.id.card_content;
                    BelsavelLabelDescriptionView description = ViewBindings.findChildViewById(view, R.id.card_content);
                    if (description != null) {
                        return new CardLabelBinding((CardView) view, title, icon, label, card, description);
                    }
                }
            }
        }
        // id holds whichever of the four IDs was tried last, which is the first one found missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CardLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so parent only supplies layout params. Attaching happens
        // below only when asked, and it then needs a non-null parent.
        View root = inflater.inflate(R.layout.card_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CardView getRoot() {
        return root;
    }
}
