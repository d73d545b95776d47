/*
 * Inflates or wraps the card_label_text layout and exposes its card, label and title text as final
 * fields. inflate builds the view tree and passes it to bind. bind looks up each required child by
 * id and stops at the first one missing, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class CardLabelTextBinding {
    private final CardView rootView;

    public final CardView card;

    public final BelsavelLabelView label;

    public final TextView text;

    private CardLabelTextBinding(CardView rootView, TextView text, CardView card,
            BelsavelLabelView label) {
        this.rootView = rootView;
        this.text = text;
        this.card = card;
        this.label = label;
    }

    public CardView getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attach false and then added by hand, because inflating with
     * attach true would return the parent instead of the new root that bind needs. parent must be
     * non-null when attachToParent is true.
     */
    public static CardLabelTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_label_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardLabelTextBinding bind(View rootView) {
        // When the block is left, id holds the first required view that is missing.
        int id;
        // Children are checked in order: title text first, then label. If the text is found but
        // the label is not, id still holds card_label_text_label, and that name goes into the
        // exception message.
        missingId: {
            id = R.id.title_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                // The root itself is the card, so rootView and card are the same object. A root
                // that is not a CardView throws ClassCastException here.
                CardView card = (CardView) rootView;
                id = R.id.card_label_text_label;
                BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    return new CardLabelTextBinding(card, text, card, label);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
