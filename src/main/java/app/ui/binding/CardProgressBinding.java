/*
 * Binds the card_progress layout: a CardView root holding a content LinearLayout and a
 * ProgressBar, so callers can reach all three without ID lookups. inflate feeds its root to bind,
 * and bind throws naming the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;

import androidx.viewbinding.ViewBindings;

public final class CardProgressBinding {
    private final CardView root;
    /**
     * Points at the root view itself, the same object as root.
     */
    public final CardView card;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;

    private CardProgressBinding(CardView root, CardView card, LinearLayout contentLayout,
            ProgressBar progressBar) {
        this.root = root;
        this.card = card;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
    }

    public static CardProgressBinding bind(View view) {
        int id;
        // The cast runs before any lookup. A root of another type fails with ClassCastException
        // even if both children exist.
        CardView card = (CardView) view;
        id = R.id.card_content;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.card_content);
        if (contentLayout != null) {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
            if (progressBar != null) {
                return new CardProgressBinding((CardView) view, card, contentLayout, progressBar);
            }
        }
        // At this point id is card_content if the layout was missing, otherwise progress_bar.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CardProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching is manual after inflation. A null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(R.layout.card_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CardView getRoot() {
        return root;
    }
}
