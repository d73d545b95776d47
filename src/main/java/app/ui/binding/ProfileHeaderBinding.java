/*
 * Binds the profile_header layout, a ScrollView holding a name field, two circular images, a
 * title, a badge image, a label, a stars view, a primary button and a RelativeLayout. inflate
 * creates the layout, and bind looks up the nine children in a fixed order. It builds the binding
 * only when all exist and otherwise throws a NullPointerException naming the first missing id. The
 * root is reachable only through getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.StarsView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleLargeView;

import androidx.viewbinding.ViewBindings;

public final class ProfileHeaderBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final BelsavelFormTextField nameField;

    @NonNull
    public final CircleImageView avatar;

    /**
     * Filled from R.id.avatar_label2_label_view, not from an id matching the field name; the
     * lookup in bind, not the name, decides which view lands here.
     */
    @NonNull
    public final BelsavelTitleLargeView title;

    @NonNull
    public final CircleImageView secondAvatar;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final BelsavelLabelView label;

    @NonNull
    public final StarsView starsView;

    @NonNull
    public final BelsavelPrimaryButton actionButton;

    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Private and called only from bind; parameters follow the lookup order there, and since
     * avatar and secondAvatar share a type, swapping them would compile silently.
     */
    private ProfileHeaderBinding(@NonNull ScrollView rootView, @NonNull BelsavelFormTextField nameField, @NonNull CircleImageView avatar, @NonNull BelsavelTitleLargeView title, @NonNull CircleImageView secondAvatar, @NonNull ImageView badgeImage, @NonNull BelsavelLabelView label, @NonNull StarsView starsView, @NonNull BelsavelPrimaryButton actionButton, @NonNull RelativeLayout contentLayout) {
        this.rootView = rootView;
        this.nameField = nameField;
        this.avatar = avatar;
        this.title = title;
        this.secondAvatar = secondAvatar;
        this.badgeImage = badgeImage;
        this.label = label;
        this.starsView = starsView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // A break jumps past the return to the error path; only a run with all nine views found
        // reaches the constructor.
        missingId: {
            id = R.id.profile_header_name_field;
            BelsavelFormTextField nameField = ViewBindings.findChildViewById(rootView, id);
            if (nameField == null) {
                break missingId;
            }

            id = R.id.avatar_primary;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatar_label2_label_view;
            BelsavelTitleLargeView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Example: if the name field, primary avatar and title are found but R.id.image_second
            // is absent, the block exits with id set to it, so the message names image_second and
            // the last five lookups are skipped.
            id = R.id.image_second;
            CircleImageView secondAvatar = ViewBindings.findChildViewById(rootView, id);
            if (secondAvatar == null) {
                break missingId;
            }

            id = R.id.card_profile_image_view;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.profile_header_label;
            BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.stars_view;
            StarsView starsView = ViewBindings.findChildViewById(rootView, id);
            if (starsView == null) {
                break missingId;
            }

            id = R.id.form_actions_action_button;
            BelsavelPrimaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.card_profile_content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The ScrollView cast comes after every lookup, so a root of another type passes them
            // and then throws a ClassCastException here.
            return new ProfileHeaderBinding((ScrollView) rootView, nameField, avatar, title,
                secondAvatar, badgeImage, label, starsView, actionButton, contentLayout);
        }
        // Converts the stored numeric id to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
