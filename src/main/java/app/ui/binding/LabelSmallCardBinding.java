/*
 * Binds the label_small_card layout, a LinearLayout root containing a small label and a CardView,
 * and throws naming the first of the two IDs it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelSmallView;

import androidx.viewbinding.ViewBindings;

public final class LabelSmallCardBinding {
    private final LinearLayout root;
    /**
     * Filled from the small_label ID.
     */
    public final BelsavelLabelSmallView label;
    /**
     * Filled from the label_card ID. Here the card is a child of the root, not the root itself.
     */
    public final CardView card;

    private LabelSmallCardBinding(LinearLayout root, BelsavelLabelSmallView label, CardView card) {
        this.root = root;
        this.label = label;
        this.card = card;
    }

    public static LabelSmallCardBinding bind(View view) {
        int id;
        id = R.id.small_label;
        BelsavelLabelSmallView label = ViewBindings.findChildViewById(view, R.id.small_label);
        if (label != null) {
            id = R.id.label_card;
            CardView card = ViewBindings.findChildViewById(view, R.id.label_card);
            if (card != null) {
                // Reached only when both children exist; the root must be a LinearLayout or this
                // cast throws ClassCastException.
                return new LabelSmallCardBinding((LinearLayout) view, label, card);
            }
        }
        // id is small_label when the label was missing, and label_card when only the card was
        // missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LabelSmallCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The tree is attached by hand only when attachToParent is true, and that path needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.label_small_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
