/*
 * Binds the card_radio_group layout, a CardView root with a single required radio_group child;
 * inflate creates the tree and bind checks it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.RadioGroupCheckedOptional;

import androidx.viewbinding.ViewBindings;

public final class CardRadioGroupBinding {
    private final CardView root;
    /**
     * Same object as root; both come from the cast in bind.
     */
    public final CardView card;
    public final RadioGroupCheckedOptional radioGroup;

    private CardRadioGroupBinding(CardView root, CardView card,
            RadioGroupCheckedOptional radioGroup) {
        this.root = root;
        this.card = card;
        this.radioGroup = radioGroup;
    }

    public static CardRadioGroupBinding bind(View view) {
        int id;
        // The cast runs first, so a root that is not a CardView throws ClassCastException before
        // radio_group is checked.
        CardView card = (CardView) view;
        id = R.id.radio_group;
        RadioGroupCheckedOptional radioGroup = ViewBindings.findChildViewById(view, R.id.radio_group);
        if (radioGroup != null) {
            return new CardRadioGroupBinding((CardView) view, card, radioGroup);
        }
        // Only one child is required, so when this line is reached id is R.id.radio_group and the
        // message names it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CardRadioGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is added to parent manually only when asked, which needs a non-null parent in
        // that case.
        View root = inflater.inflate(R.layout.card_radio_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CardView getRoot() {
        return root;
    }
}
