/*
 * Holds typed references to the views of the item_card layout, whose root is a CardView. inflate
 * builds the layout and hands its root to bind. bind casts the root once for innerCard, then looks
 * up nine required child views by ID in a fixed order. It either returns a binding holding all of
 * them or throws, naming the first ID it could not find. Instances are immutable and are built
 * only through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryRoundButton;

import androidx.viewbinding.ViewBindings;

/**
 * This class represents a view binding for an item card.
 */
public final class ItemCardBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imageView;

    /**
     * Not a separate child: bind fills it with the root view itself, so innerCard and getRoot()
     * return the same object.
     */
    @NonNull
    public final CardView innerCard;

    /**
     * titleLabel and subtitleLabel share one type and are told apart only by the IDs they are
     * found under.
     */
    @NonNull
    public final BelsavelLabelLargeView titleLabel;

    @NonNull
    public final BelsavelLabelLargeView subtitleLabel;

    @NonNull
    public final BelsavelLabelView valueLabel;

    @NonNull
    public final BelsavelPrimaryRoundButton roundButton;

    /**
     * smallLabel and footerLabel are both BelsavelLabelSmallView; only the ID used in bind
     * separates them.
     */
    @NonNull
    public final BelsavelLabelSmallView smallLabel;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final BelsavelLabelSmallView footerLabel;

    /**
     * Private, so bind is the only caller, and the non-null fields hold only because bind calls
     * this after every lookup has succeeded.
     */
    private ItemCardBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
                            @NonNull CardView innerCard, @NonNull BelsavelLabelLargeView titleLabel,
                            @NonNull BelsavelLabelLargeView subtitleLabel,
                            @NonNull BelsavelLabelView valueLabel,
                            @NonNull BelsavelPrimaryRoundButton roundButton,
                            @NonNull BelsavelLabelSmallView smallLabel,
                            @NonNull FloatingActionButton fab,
                            @NonNull ImageView badgeImage,
                            @NonNull BelsavelLabelSmallView footerLabel) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.innerCard = innerCard;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.valueLabel = valueLabel;
        this.roundButton = roundButton;
        this.smallLabel = smallLabel;
        this.fab = fab;
        this.badgeImage = badgeImage;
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
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflated with attachToRoot false so that parent, when given, supplies layout params
        // without the root being attached; when attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.item_card, parent, false);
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
    public static ItemCardBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break leaves it holding the ID that failed, which the
        // message after the block reports.
        int id;
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The cast happens before the remaining lookups, so a root that is not a CardView
            // fails here with a ClassCastException even if every child is present; no lookup is
            // made for innerCard, so it can never cause the missing-ID error.
            CardView innerCard = (CardView) rootView;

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

            id = R.id.value_label;
            BelsavelLabelView valueLabel = ViewBindings.findChildViewById(rootView, id);
            if (valueLabel == null) {
                break missingId;
            }

            id = R.id.round_button;
            BelsavelPrimaryRoundButton roundButton = ViewBindings.findChildViewById(rootView, id);
            if (roundButton == null) {
                break missingId;
            }

            id = R.id.small_label;
            BelsavelLabelSmallView smallLabel = ViewBindings.findChildViewById(rootView, id);
            if (smallLabel == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.badge_image;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.footer_label;
            BelsavelLabelSmallView footerLabel = ViewBindings.findChildViewById(rootView, id);
            if (footerLabel == null) {
                break missingId;
            }

            // rootView is passed twice: once as the private root and once as innerCard.
            return new ItemCardBinding((CardView) rootView, imageView, innerCard, titleLabel,
                    subtitleLabel, valueLabel, roundButton, smallLabel, fab, badgeImage,
                    footerLabel);
        }
        // For example, if the layout lacks badge_image but has every view looked up before it, id
        // equals R.id.badge_image when the block is left, and footer_label is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException carrying the resource name rather than the raw
        // integer ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
