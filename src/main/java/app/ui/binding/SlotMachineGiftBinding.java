/*
 * Holds the slot_machine_gift layout's LinearLayout root, a circular avatar and a label. Both
 * inflate overloads end in bind, which finds the avatar and then the label and throws naming the
 * first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class SlotMachineGiftBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleImageView avatarImage;

    /**
     * Read from avatar_label2_label_view, which ScreenDetailBinding and ScrollScreenBinding read
     * as an extra-large label. Here the layout must hold a view assignable to BelsavelLabelView
     * under that id.
     */
    @NonNull
    public final BelsavelLabelView labelView;

    private SlotMachineGiftBinding(@NonNull final LinearLayout rootView,
            @NonNull final CircleImageView avatarImage, @NonNull final BelsavelLabelView labelView) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.labelView = labelView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlotMachineGiftBinding inflate(@NonNull final LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so no parent layout params are made for the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlotMachineGiftBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Not attaching keeps inflate returning the new root for bind, while a non-null parent
        // still supplies layout params.
        final View root = inflater.inflate(R.layout.slot_machine_gift, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlotMachineGiftBinding bind(@NonNull final View rootView) {
        // A missing view breaks out of the block with its id set.
        int id;
        missingId: {
            id = R.id.avatar_label2_avatar_image;
            final CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.avatar_label2_label_view;
            final BelsavelLabelView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            // Reached only when both lookups found their view; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new SlotMachineGiftBinding((LinearLayout) rootView, avatarImage, labelView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
