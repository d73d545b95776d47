package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelSmallView;

import androidx.viewbinding.ViewBindings;

/**
 * This class represents the binding for a card summary view.
 */
public final class CardSummaryBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imageView;

    /**
     * Holds the same object as the root view. bind does not search for it by ID.
     */
    @NonNull
    public final CardView card;

    @NonNull
    public final BelsavelLabelLargeView titleLabel;

    @NonNull
    public final BelsavelLabelLargeView subtitleLabel;

    @NonNull
    public final BelsavelLabelSmallView footerLabel;

    private CardSummaryBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
                             @NonNull CardView card,
                             @NonNull BelsavelLabelLargeView titleLabel,
                             @NonNull BelsavelLabelLargeView subtitleLabel,
                             @NonNull BelsavelLabelSmallView footerLabel) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.card = card;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.footerLabel = footerLabel;
    }

    /**
     * Returns the root view of this binding.
     *
     * @return The root view.
     */
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Creates a new instance of this binding and inflates its layout.
     *
     * @param inflater The layout inflater.
     * @param parent   The parent view group.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return The new instance of this binding.
     */
    @NonNull
    public static CardSummaryBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // With false, inflate hands back the CardView root itself, using the parent only to build
        // layout params.
        View root = inflater.inflate(R.layout.item_card_summary, parent, false);
        // parent has to be non-null when this is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided view.
     *
     * @param rootView The root view.
     * @return The binding instance.
     */
    @NonNull
    public static CardSummaryBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it names the first missing view.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root doubles as the card. A non-CardView root throws ClassCastException here,
            // and only once image_view has been found.
            CardView card = (CardView) rootView;

            id = R.id.title_label;
            BelsavelLabelLargeView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.subtitle_label;
            BelsavelLabelLargeView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.footer_label;
            BelsavelLabelSmallView footerLabel = ViewBindings.findChildViewById(rootView, id);
            if (footerLabel == null) {
                break missingId;
            }

            // Both rootView and card receive the same root object.
            return new CardSummaryBinding((CardView) rootView, imageView, card, titleLabel,
                    subtitleLabel, footerLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
