/*
 * Inflates or wraps the card_text layout and exposes the root card, a label and a title text.
 * inflate hands the new tree to bind. bind resolves both children by id and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class CardTextBinding {
    private final CardView rootView;

    public final CardView card;

    public final BelsavelLabelView label;

    public final TextView text;

    private CardTextBinding(CardView rootView, TextView text, CardView card, BelsavelLabelView label) {
        this.rootView = rootView;
        this.text = text;
        this.card = card;
        this.label = label;
    }

    public CardView getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated detached and then added by hand, so the value passed to bind is
     * always the inflated root and never the parent. This needs a non-null parent whenever
     * attachToParent is true.
     */
    public static CardTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardTextBinding bind(View rootView) {
        // When the block is left, id holds the first required view that is missing.
        int id;
        // The text is looked up before the label. For example, if title_text is absent, id stays
        // at title_text and the message reports that name, even when the label is also missing.
        missingId: {
            id = R.id.title_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                // card is the root cast to CardView and is also stored as rootView. The label
                // comes from the action_card_body_text id.
                CardView card = (CardView) rootView;
                id = R.id.action_card_body_text;
                BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    return new CardTextBinding(card, text, card, label);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
