/*
 * Wraps the linear_card layout, whose root is a LinearLayout holding a label, an icon, a card and
 * an inner container. Two entry points inflate it: inflate always passes no parent, while
 * inflateWithParent takes an optional parent. Both feed bind, which finds the four children in a
 * fixed order and throws for the first missing one. A binding is only returned when all four are
 * present.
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

public final class LinearCardBinding {
    private final LinearLayout rootView;

    public final CardView card;

    public final LinearLayout container;

    public final ImageView icon;

    public final BelsavelLabelDescriptionSmallView label;

    private LinearCardBinding(LinearLayout rootView, BelsavelLabelDescriptionSmallView label,
            ImageView icon, CardView card, LinearLayout container) {
        this.rootView = rootView;
        this.label = label;
        this.icon = icon;
        this.card = card;
        this.container = container;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with attach false. LayoutInflater then creates no layout params for the
     * root from a parent, so the caller must supply them when adding the view.
     */
    public static LinearCardBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parentNullable may be null only when attachToParent is false; with true, the addView call
     * needs a real parent. The layout is inflated detached so bind receives the new root.
     */
    public static LinearCardBinding inflateWithParent(LayoutInflater inflater, ViewGroup parentNullable,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.linear_card, parentNullable, false);
        if (attachToParent) {
            parentNullable.addView(root);
        }
        return bind(root);
    }

    public static LinearCardBinding bind(View rootView) {
        // When the block is left, id holds the first required view that is missing.
        int id;
        missingId: {
            // Order is label, icon, card, container. If, say, the icon is missing, id holds
            // linear_card_icon, and later lookups are skipped.
            id = R.id.linear_card_label;
            BelsavelLabelDescriptionSmallView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                id = R.id.linear_card_icon;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = R.id.linear_card_card;
                    CardView card = ViewBindings.findChildViewById(rootView, id);
                    if (card != null) {
                        id = R.id.linear_card_container;
                        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            // The root is cast to LinearLayout only after every child is found.
                            // Unlike the card and container, it is not one of the looked-up views.
                            return new LinearCardBinding((LinearLayout) rootView, label, icon, card, container);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
