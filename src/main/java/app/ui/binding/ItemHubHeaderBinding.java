/*
 * Binds a layout rooted in a CardView, inflated from R.layout.card_label, to a medium label and a
 * LinearLayout found by id. inflate passes the new tree to bind, which looks up the two children
 * and throws, naming the id, on the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelMediumView;

import androidx.viewbinding.ViewBindings;

public final class ItemHubHeaderBinding {
    @NonNull
    private final CardView root;

    @NonNull
    public final BelsavelLabelMediumView titleLabel;

    /**
     * Not found by id: bind assigns the root itself, so innerCard and getRoot() return the same
     * CardView.
     */
    @NonNull
    public final CardView innerCard;

    @NonNull
    public final LinearLayout detailLayout;

    private ItemHubHeaderBinding(@NonNull CardView root, @NonNull BelsavelLabelMediumView titleLabel,
            @NonNull CardView innerCard, @NonNull LinearLayout detailLayout) {
        this.root = root;
        this.titleLabel = titleLabel;
        this.innerCard = innerCard;
        this.detailLayout = detailLayout;
    }

    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * Requires a non-null parent when attachToParent is true, as addView is called on it.
     */
    @NonNull
    public static ItemHubHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHubHeaderBinding bind(@NonNull View rootView) {
        // On the first missing view, falls through to report its resource name.
        int id;
        missingId: {
            id = R.id.title_label;
            BelsavelLabelMediumView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            // No lookup or null check here; a root that is not a CardView fails with
            // ClassCastException while id still holds R.id.title_label.
            CardView innerCard = (CardView) rootView;

            id = R.id.detail_layout;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            return new ItemHubHeaderBinding((CardView) rootView, titleLabel, innerCard, detailLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
