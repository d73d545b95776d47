/*
 * Gives typed access to the seven required children of the card_description layout, whose root is
 * a LinearLayout. inflate builds the tree and hands its root to bind. bind looks up each child in
 * a fixed order and builds an instance only when every one is found; otherwise it throws, naming
 * the first ID it could not find. Each field then points into that one tree, and getRoot returns
 * the tree's top view so it can be placed on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodySmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class CardDescriptionBinding {
    /**
     * Private and reached only through getRoot. It is the same object that was passed to bind,
     * cast to LinearLayout.
     */
    private final LinearLayout root;
    public final CardView card;
    public final BelsavelLabelDescriptionView description;
    public final BelsavelBodyView body;
    public final BelsavelBodySmallView bodySmall;
    /**
     * Filled from the body_title ID, not from a plain title ID.
     */
    public final BelsavelTitleView title;
    public final BelsavelLabelDescriptionView footerDescription;
    public final BelsavelLabelDescriptionView summaryDescription;

    private CardDescriptionBinding(LinearLayout root, CardView card,
            BelsavelLabelDescriptionView description, BelsavelBodyView body,
            BelsavelBodySmallView bodySmall, BelsavelTitleView title,
            BelsavelLabelDescriptionView footerDescription,
            BelsavelLabelDescriptionView summaryDescription) {
        this.root = root;
        this.card = card;
        this.description = description;
        this.body = body;
        this.bodySmall = bodySmall;
        this.title = title;
        this.footerDescription = footerDescription;
        this.summaryDescription = summaryDescription;
    }

    /**
     * Before each lookup, the ID is stored in id, so after a failed check id still names the
     * missing view. For example, if card, description and body are found but body_small is null,
     * the message names body_small. ViewBindings.findChildViewById searches the children of view.
     * If view is not a ViewGroup, every lookup returns null and the card ID is the one reported.
     */
    public static CardDescriptionBinding bind(View view) {
        int id;
        id = R.id.card;
        CardView card = ViewBindings.findChildViewById(view, R.id.card);
        if (card != null) {
            id = R.id.description;
            BelsavelLabelDescriptionView description = ViewBindings.findChildViewById(view, R.id.description);
            if (description != null) {
                id = R.id.body;
                BelsavelBodyView body = ViewBindings.findChildViewById(view, R.id.body);
                if (body != null) {
                    id = R.id.body_small;
                    BelsavelBodySmallView bodySmall = ViewBindings.findChildViewById(view, R.id.body_small);
                    if (bodySmall != null) {
                        id = R.id.body_title;
                        BelsavelTitleView title = ViewBindings.findChildViewById(view, R.id.body_title);
                        if (title != null) {
                            id = R.id.footer_description;
                            BelsavelLabelDescriptionView footerDescription = ViewBindings.findChildViewById(view, R.id.footer_description);
                            if (footerDescription != null) {
                                id = R.id.summary_description;
                                BelsavelLabelDescriptionView summaryDescription = ViewBindings.findChildViewById(view, R.id.summary_description);
                                if (summaryDescription != null) {
                                    // The root is cast only after all seven children are found. A
                                    // root that is not a LinearLayout therefore fails with
                                    // ClassCastException instead of the missing-view message.
                                    return new CardDescriptionBinding((LinearLayout) view, card, description, body, bodySmall, title, footerDescription, summaryDescription);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric ID into its resource name for the message. Callers that want to handle
        // a missing view must catch NullPointerException, because that is the type thrown.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CardDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToParent false, so the inflater can build layout params
        // from it without adding the view. Attaching is done by hand below, and it needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.card_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. If a child is missing, the exception is thrown after the
        // root has already been added to parent.
        return bind(root);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
