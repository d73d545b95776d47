/*
 * Holds typed references to the views of the item_match_empty_invite layout, whose root is a
 * CardView. inflate builds the tree from the layout and passes it to bind, and bind can also be
 * called on a tree inflated elsewhere. bind looks up five children by id in a fixed order and
 * stops at the first one absent. It then throws with that id's resource name, so a layout missing
 * several views reports only the earliest in that order.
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

import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class ItemMatchEmptyInviteBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * Same object as rootView: bind casts the root for both fields rather than looking the card up
     * by id.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final BelsavelLabelView labelView;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final RelativeLayout contentLayout;

    private ItemMatchEmptyInviteBinding(@NonNull final CardView rootView, @NonNull final TextView titleText,
            @NonNull final LottieAnimationView animationView, @NonNull final CardView cardView,
            @NonNull final BelsavelLabelView labelView, @NonNull final CircleImageView avatarImage,
            @NonNull final RelativeLayout contentLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.animationView = animationView;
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
    public static ItemMatchEmptyInviteBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing the parent without attaching lets the parent build layout params for the root
        // from the layout's attributes. It also makes inflate return the inflated root instead of
        // the parent.
        final View root = inflater.inflate(R.layout.item_match_empty_invite, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, and parent must then be non-null or
            // addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMatchEmptyInviteBinding bind(@NonNull final View rootView) {
        // A missing view breaks out of the block with its id set.
        int id;
        missingId: {
            id = R.id.title_text;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.animation_view;
            // The result is cast to the declared type on assignment. A view with this id but of
            // another class therefore throws ClassCastException instead of breaking out.
            final LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            final CardView cardView = (CardView) rootView;

            id = R.id.action_card_body_text;
            final BelsavelLabelView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.item_match_empty_invite_avatar_image;
            final CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.item_match_empty_invite_content_layout;
            final RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            return new ItemMatchEmptyInviteBinding((CardView) rootView, titleText, animationView, cardView,
                    labelView, avatarImage, contentLayout);
        }
        // Example: if animation_view is absent, id still holds R.id.animation_view, so the message
        // is the fixed prefix followed by that id's package:id/name form.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
