/*
 * Holds typed references to the views of the item_match_empty_partner layout: a CardView root with
 * a title, a label, an avatar and a content layout. inflate builds the tree and passes it to bind.
 * bind checks the four children in the order title, label, avatar, content and throws on the first
 * one absent. It matches the invite card's holder except that it has no animation view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class ItemMatchEmptyPartnerBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView titleText;

    /**
     * Refers to the root card itself; bind fills it by casting the root, so this field and getRoot
     * return the same view.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final BelsavelLabelView labelView;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final RelativeLayout contentLayout;

    private ItemMatchEmptyPartnerBinding(@NonNull final CardView rootView, @NonNull final TextView titleText,
            @NonNull final CardView cardView, @NonNull final BelsavelLabelView labelView,
            @NonNull final CircleImageView avatarImage,
            @NonNull final RelativeLayout contentLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.cardView = cardView;
        this.labelView = labelView;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMatchEmptyPartnerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.item_match_empty_partner, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMatchEmptyPartnerBinding bind(@NonNull final View rootView) {
        // A missing view breaks out of the block with its id set.
        int id;
        missingId: {
            id = R.id.title_text;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Cast, not looked up: a root that is not a CardView throws ClassCastException here,
            // before any later id is checked.
            final CardView cardView = (CardView) rootView;

            id = R.id.action_card_body_text;
            // The invite layout's holder reads this same id as its label, and title_text is shared
            // as well, so both layouts keep those two views under one id each.
            final BelsavelLabelView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            // These avatar and content ids differ from those in ItemMatchEmptyInviteBinding, so the two
            // bindings cannot be used on the same layout.
            id = R.id.card_label5_avatar_image;
            final CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.item_match_empty_partner_content_layout;
            final RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            return new ItemMatchEmptyPartnerBinding((CardView) rootView, titleText, cardView, labelView,
                    avatarImage, contentLayout);
        }
        // id holds the last value assigned before the break. For example, it is
        // R.id.card_label5_avatar_image when the title and label are present but the avatar is
        // absent, and getResourceName turns it into package:id/name text for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
